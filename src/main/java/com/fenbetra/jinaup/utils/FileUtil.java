/*
 * Picks a cache directory for the app, preferring external storage and falling back to internal
 * storage, and returns its absolute path.
 */
package com.fenbetra.jinaup.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtil {

    /**
     * 缓存根目录：优先外部缓存目录，不可用时用内部缓存目录；目录不存在时会创建
     */
    public static String getCacheFileRoot(Context context) {
        File dir = null;
        try {
            // An exception here is treated the same as having no external cache directory.
            dir = context.getExternalCacheDir();
        } catch (Exception ignored) {
        }
        // Falls back when the external directory is absent or cannot be created.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
