package com.fenbetra.jinaup.utils;

import android.content.Context;

/**
 * 防止重复点击
 */
public class CheckClickUtil {

    /**
     * @param lastClickTime 上次有效点击的时间（毫秒）
     * @param interval      两次点击的最小间隔（毫秒）
     * @return true 表示点击过快，应忽略本次点击
     */
    public static boolean checkClick(Context context, long lastClickTime, long interval) {
        long now = System.currentTimeMillis();
        // A clock set back, where now is before lastClickTime, counts as not too fast, so the
        // click passes.
        return now - lastClickTime >= 0 && now - lastClickTime < interval;
    }
}
