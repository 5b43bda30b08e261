/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.fenbetra.jinaup.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "jinaup";

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
