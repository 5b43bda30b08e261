/*
 * Sends a bitmap to WeChat as an image message through the app-wide WeChat API object, choosing
 * Moments or a chat from the platform value. Success means only that the request was handed to
 * WeChat. A missing WeChat app, a null or recycled image, and any exception all go to onError, and
 * this code never calls onCancel.
 */
package com.fenbetra.jinaup.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.fenbetra.jinaup.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 图片分享到微信好友/朋友圈（通过微信OpenSDK）
 */
public class ShareUtils {

    /**
     * 缩略图最长边
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Each call returns a new instance; the class holds no instance state.
     */
    public static ShareUtils newInstance() {
        return new ShareUtils();
    }

    /**
     * WEIXIN_CIRCLE分享到朋友圈，其他分享给好友；交给微信成功回调onSuccess，否则onError
     */
    public void shareFile(Activity activity, SHARE_MEDIA platform, Bitmap image, ShareResultListener listener) {
        // App.iwxapi must be set up before sharing; a null API object or a missing WeChat app
        // fails right away.
        if (App.iwxapi == null || !App.iwxapi.isWXAppInstalled()) {
            onError(listener, platform, new IllegalStateException("请先安装微信"));
            return;
        }
        if (image == null || image.isRecycled()) {
            onError(listener, platform, new IllegalArgumentException("分享图片为空"));
            return;
        }
        try {
            WXMediaMessage message = new WXMediaMessage(new WXImageObject(image));
            Bitmap thumb = createThumb(image);
            // The scaled thumbnail is recycled right after it is set, and the caller's own image
            // is never recycled here.
            message.setThumbImage(thumb);
            if (thumb != image) {
                thumb.recycle();
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "img" + System.currentTimeMillis();
            req.message = message;
            // WEIXIN_CIRCLE maps to the timeline scene; every other platform value, including
            // null, goes to a chat.
            req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE
                    ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // A true result means the request was dispatched, not that the user finished sharing.
            if (App.iwxapi.sendReq(req)) {
                if (listener != null) {
                    listener.onSuccess(platform);
                }
            } else {
                onError(listener, platform, new IllegalStateException("分享失败"));
            }
        } catch (Exception e) {
            onError(listener, platform, e);
        }
    }

    private static Bitmap createThumb(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Images no larger than 150 pixels on each side are used as they are.
        if (width <= THUMB_SIZE && height <= THUMB_SIZE) {
            return image;
        }
        // Scales by the tighter ratio to keep the aspect ratio; e.g. 600x300 gives min(0.25, 0.5)
        // = 0.25 and a 150x75 thumbnail. Math.max keeps thin images at least one pixel wide or
        // tall; e.g. 3000x10 gives a height of 0.5, which becomes 1.
        float scale = Math.min((float) THUMB_SIZE / width, (float) THUMB_SIZE / height);
        return Bitmap.createScaledBitmap(image, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
    }

    private static void onError(ShareResultListener listener, SHARE_MEDIA platform, Throwable throwable) {
        if (listener != null) {
            listener.onError(platform, throwable);
        }
    }

    /**
     * 分享结果回调
     */
    public interface ShareResultListener {
        void onSuccess(SHARE_MEDIA platform);

        void onError(SHARE_MEDIA platform, Throwable throwable);

        void onCancel(SHARE_MEDIA platform);
    }
}
