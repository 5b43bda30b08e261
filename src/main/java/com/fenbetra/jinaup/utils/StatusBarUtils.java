/*
 * Colours the status bar and controls whether content draws under it and whether its icons are
 * dark, by combining system UI flags on the window's decor view.
 */
package com.fenbetra.jinaup.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    /**
     * @param isTranslate 内容是否延伸到状态栏下面
     * @param isDarkText  状态栏文字是否为深色
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusColor(Activity activity, boolean isTranslate, boolean isDarkText, @ColorRes int color) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, color));
        // The flags are rebuilt from scratch, so any system UI flags set earlier on the decor view
        // are replaced.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isTranslate) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // Dark status bar icons exist only from Android 6.0 on; on older versions the request is
        // skipped and the icons stay light.
        if (isDarkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
