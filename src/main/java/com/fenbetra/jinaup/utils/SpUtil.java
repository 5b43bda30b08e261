/*
 * Stores and reads string values in one private preferences file, fetched from the application
 * instance on every call.
 */
package com.fenbetra.jinaup.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenbetra.jinaup.App;

/**
 * SharedPreferences 存取
 */
public class SpUtil {

    private static final String NAME = "jinaup";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read made right
        // after already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key returns null.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
