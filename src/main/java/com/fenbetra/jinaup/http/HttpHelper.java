/*
 * Builds one shared Retrofit instance and hands out service proxies through create. Its OkHttp
 * client has 15-second timeouts, a common parameter interceptor and an in-memory cookie jar.
 * Cookies live in a static map keyed by host, so each request to a host sends every cookie stored
 * for it. They stay until the process ends or clearCookieStore empties the map. Gson parses the
 * bodies, and results come back as RxJava 2 types.
 */
package com.fenbetra.jinaup.http;

import com.fenbetra.jinaup.config.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：Retrofit + OkHttp，带公共参数和Cookie。
 * 基础地址取系统属性shop.base.url，没有时用URL.BASE_URL。
 */
public class HttpHelper {

    private static volatile HttpHelper instance;

    /**
     * Shared by the cookie jar and clearCookieStore; every access locks the map itself.
     */
    private static final Map<String, List<Cookie>> cookieStore = new HashMap<>();

    private final Retrofit retrofit;

    private HttpHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new CommonParameterInterceptor())
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        synchronized (cookieStore) {
                            // Rebuilds the host's list: an old cookie is kept unless the response
                            // has one with the same name, domain and path, then the new unexpired
                            // cookies are added. Example: with a=1 and b=2 stored and a response
                            // setting an expired a, the result is just b=2, so an expired cookie
                            // removes the old one.
                            List<Cookie> merged = new ArrayList<>();
                            List<Cookie> old = cookieStore.get(url.host());
                            if (old != null) {
                                for (Cookie c : old) {
                                    boolean replaced = false;
                                    for (Cookie n : cookies) {
                                        if (n.name().equals(c.name()) && n.domain().equals(c.domain())
                                                && n.path().equals(c.path())) {
                                            replaced = true;
                                        }
                                    }
                                    if (!replaced) {
                                        merged.add(c);
                                    }
                                }
                            }
                            for (Cookie n : cookies) {
                                if (n.expiresAt() > System.currentTimeMillis()) {
                                    merged.add(n);
                                }
                            }
                            cookieStore.put(url.host(), merged);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        synchronized (cookieStore) {
                            List<Cookie> cookies = cookieStore.get(url.host());
                            // Returns the stored list itself, or a new empty list for a host never
                            // seen.
                            return cookies != null ? cookies : new ArrayList<>();
                        }
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("shop.base.url", URL.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static HttpHelper getInstance() {
        // Double-checked locking; volatile makes the fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (HttpHelper.class) {
                if (instance == null) {
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    public static void clearCookieStore() {
        synchronized (cookieStore) {
            cookieStore.clear();
        }
    }
}
