/*
 * Rewrites each outgoing request before passing it down the OkHttp chain. It appends the static
 * app and device values from CommonHeadInfo as query parameters, adds a TrackID header and forces
 * a network fetch.
 */
package com.fenbetra.jinaup.http;

import com.fenbetra.jinaup.entity.CommonHeadInfo;
import com.fenbetra.jinaup.entity.LocalUserInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParameterInterceptor implements Interceptor {

    Request newRequest;

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // addQueryParameter appends rather than replaces, so a name already in the URL would then
        // appear twice.
        HttpUrl common = request.url()
                .newBuilder()
                .addQueryParameter("appShort", CommonHeadInfo.appShort)
                .addQueryParameter("appVersion", CommonHeadInfo.appVersion)
                .addQueryParameter("channel", CommonHeadInfo.channel)
                .addQueryParameter("deviceId", CommonHeadInfo.deviceId)
                .addQueryParameter("imei", CommonHeadInfo.imei)
                .addQueryParameter("platform", CommonHeadInfo.platform)
                .addQueryParameter("phoneModel", CommonHeadInfo.phoneModel)
                .build();

        // FORCE_NETWORK bypasses OkHttp's response cache on every call.
        Request built = request.newBuilder()
                .method(request.method(), request.body())
                .addHeader("TrackID", LocalUserInfo.getTrackId())
                .url(common)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();

        newRequest = built;
        return chain.proceed(built);
    }
}
