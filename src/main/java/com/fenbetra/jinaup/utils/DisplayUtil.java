/*
 * Reads the screen size and pixel density from the context's display metrics, and converts dp
 * values to whole pixels.
 */
package com.fenbetra.jinaup.utils;

import android.content.Context;

/**
 * 屏幕尺寸和单位换算
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, which truncates to 28.
        return (int) (dp * density + 0.5f);
    }
}
