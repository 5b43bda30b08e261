/*
 * Draws a laid-out view onto a white bitmap, writes it as a PNG under the activity's internal
 * cache, and can copy it into the shared pictures collection. The capture runs on the calling
 * thread, which must be the main thread because the view is drawn there. The file and album writes
 * run on an I/O thread, and toasts and callbacks come back on the main thread. A separate helper
 * loads a saved image back from a path.
 */
package com.fenbetra.jinaup.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 把View保存成图片（缓存目录jinaup_image下），可同时保存到相册
 */
public class SaveImageUtil {

    /**
     * Name of the subdirectory under the activity's cache directory that holds the saved images.
     */
    private static final String IMAGE_DIR = "jinaup_image";

    /**
     * 在主线程截取view，后台线程写文件，回调在主线程
     *
     * @param fileName    保存的文件名，文件为 cacheDir/jinaup_image/fileName
     * @param saveToAlbum 是否同时保存到系统相册（保存时提示结果）
     * @param clearCache  截图后是否释放view的绘制缓存
     * @param complete    onStart 开始保存；onComplete 结束，参数为文件路径，失败时为null
     */
    public static void getViewDrawingCache(Activity activity, View view, String fileName, boolean saveToAlbum,
                                           boolean clearCache, OnSubscribeComplete complete) {
        // onStart fires synchronously before any checks, so each call gets one onStart and later
        // one onComplete.
        if (complete != null) {
            complete.onStart();
        }
        Bitmap bitmap = null;
        // A null activity, a null view or an empty file name leaves bitmap null and takes the
        // failure path below.
        if (activity != null && view != null && !TextUtils.isEmpty(fileName)) {
            bitmap = createBitmap(view);
            // The bitmap is drawn straight onto its own canvas, so clearing the drawing cache here
            // does not affect it.
            if (clearCache) {
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(false);
            }
        }
        if (bitmap == null) {
            // Failure toasts appear only in album mode; otherwise the failure is reported only
            // through the callback.
            if (activity != null && saveToAlbum) {
                ToastUtil.showToast(activity, "保存失败");
            }
            if (complete != null) {
                complete.onComplete(null);
            }
            return;
        }
        final Bitmap image = bitmap;
        // A repeated file name overwrites the earlier file, because FileOutputStream truncates the
        // target.
        final File file = new File(new File(activity.getCacheDir(), IMAGE_DIR), fileName);
        final ContentResolver resolver = activity.getContentResolver();
        // The path is emitted only after both the file write and the album insert succeed. If the
        // album insert fails, the cache file has already been written, but the callback still
        // receives null.
        Observable.fromCallable(() -> {
            saveBitmap(image, file);
            if (saveToAlbum) {
                insertToAlbum(resolver, file);
            }
            return file.getAbsolutePath();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    if (saveToAlbum) {
                        ToastUtil.showToast(activity, "保存成功");
                    }
                    if (complete != null) {
                        complete.onComplete(path);
                    }
                }, throwable -> {
                    LogUtils.error("保存图片失败 " + throwable);
                    if (saveToAlbum) {
                        ToastUtil.showToast(activity, "保存失败");
                    }
                    if (complete != null) {
                        complete.onComplete(null);
                    }
                });
    }

    /**
     * 读取本地图片，文件不存在或无法解码时返回null
     */
    public static Bitmap getLoaclBitmap(String path) {
        // An empty path or a missing file returns null without trying to decode; decodeFile itself
        // returns null for data it cannot decode.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            LogUtils.error("读取图片失败 " + e);
            return null;
        }
    }

    /**
     * 把view按当前大小画到白底的Bitmap上
     */
    private static Bitmap createBitmap(View view) {
        // Uses the view's current laid-out size, so a view that has not been laid out yet (width
        // or height 0) yields null rather than an empty bitmap.
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill comes first, so transparent parts of the view come out white in the
            // saved image.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            LogUtils.error("截图失败 " + e);
            return null;
        }
    }

    /**
     * Creates any missing parent directories, then writes the bitmap as a PNG; PNG is lossless, so
     * the quality value of 100 is ignored.
     */
    private static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("无法创建目录 " + parent);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("图片压缩失败");
            }
            out.flush();
        } finally {
            // The stream is closed even when compression fails or throws.
            out.close();
        }
    }

    /**
     * 通过MediaStore把图片插入系统相册
     */
    private static void insertToAlbum(ContentResolver resolver, File file) throws IOException {
        ContentValues values = new ContentValues();
        // The current-time prefix gives each album entry a different display name when the same
        // file name is saved again.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + "_" + file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // On Android 10 and later the image is placed under Pictures/jinaup; earlier versions
        // leave this column out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/jinaup");
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("插入相册失败");
        }
        OutputStream out = resolver.openOutputStream(uri);
        // A row that was inserted but cannot be opened for writing is deleted, so no empty entry
        // is left behind.
        if (out == null) {
            resolver.delete(uri, null, null);
            throw new IOException("插入相册失败");
        }
        InputStream in = new FileInputStream(file);
        try {
            // Copies the cache file byte for byte in 8 KB chunks, so the album receives the same
            // PNG that was written above.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * 保存过程回调，都在主线程
     */
    public interface OnSubscribeComplete {
        void onStart();

        void onComplete(String path);
    }
}
