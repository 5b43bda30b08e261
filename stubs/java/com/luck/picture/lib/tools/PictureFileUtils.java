// Small replacement for PictureSelector 2.x (com.luck.picture.lib), which the registry does not
// serve. Written from the app's calls.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/** The folder in the app's cache where picked images are copied, and its clean-up. */
public final class PictureFileUtils {
    private static final String DIR = "picture_selector";

    private PictureFileUtils() {
    }

    /** The cache folder for copies of picked images (created if missing). */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the copies of picked images from the app's cache; other cache files stay. */
    public static void deleteCacheDirFile(Context context) {
        File dir = new File(context.getCacheDir(), DIR);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }
}
