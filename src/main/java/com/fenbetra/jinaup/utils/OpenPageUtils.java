/*
 * Opens an in-app screen chosen by the path of a jump URL, passing query parameters such as the
 * id, the category id, the title or a web address to the target screen. Unknown paths are only
 * logged.
 */
package com.fenbetra.jinaup.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenbetra.jinaup.view.home.CategoryActivity;
import com.fenbetra.jinaup.view.home.SpikeActivity;
import com.fenbetra.jinaup.view.home.TopicActivity;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.view.vip.WebViewActivity;

/**
 * 按jumpUrl打开应用内页面：product?id=、category?cid=&title=、topic?cid=&title=、spike、web?url=&title=
 */
public class OpenPageUtils {

    public static void openNativePage(Context context, String jumpUrl, String title) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        Uri uri = Uri.parse(jumpUrl);
        // A title passed in wins over the URL. Only a null title falls back to the URL's title
        // parameter, so an empty string passed in is kept.
        if (title == null) {
            title = uri.getQueryParameter("title");
        }
        // String.valueOf turns a null path into the text "null", which falls through to the
        // default branch instead of throwing in the switch.
        switch (String.valueOf(uri.getPath())) {
            case "product":
                // A missing or non-numeric id makes parseLong throw NumberFormatException, and
                // nothing in this method catches it.
                ProductDetailsActivity.start(context, Long.parseLong(uri.getQueryParameter("id")));
                break;
            case "category":
                CategoryActivity.start(context, uri.getQueryParameter("cid"), title);
                break;
            case "topic":
                TopicActivity.start(context, uri.getQueryParameter("cid"), title);
                break;
            case "spike":
                // The flash-sale page gets a fixed default title when neither the argument nor the
                // URL supplies one.
                SpikeActivity.start(context, null, title == null ? "限时秒杀" : title);
                break;
            case "web":
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", uri.getQueryParameter("url"));
                intent.putExtra("title", title);
                context.startActivity(intent);
                break;
            default:
                LogUtils.error("unknown jumpUrl " + jumpUrl);
        }
    }
}
