/*
 * Turns a GenerateModel into a bitmap. generate runs the model's preparation on the main thread;
 * the model then calls back through prepared, and startGenerate measures, lays out and draws its
 * view off-screen. When a save path is set, the PNG write runs on an I/O thread. The listener is
 * always called on the main thread with the error, the bitmap and the file.
 */
package com.fenbetra.jinaup.utils.SharePic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 把GenerateModel的view在屏幕外测量布局后画成图片，可保存到文件
 */
public class GeneratePictureManager {

    /**
     * volatile lets the double-checked lazy initialisation publish a fully built instance to other
     * threads.
     */
    private static volatile GeneratePictureManager sInstance;

    /**
     * Handler bound to the main looper, used to move work onto the main thread from any caller.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private GeneratePictureManager() {
    }

    public static GeneratePictureManager getInstance() {
        if (sInstance == null) {
            synchronized (GeneratePictureManager.class) {
                if (sInstance == null) {
                    sInstance = new GeneratePictureManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 在主线程调用model.startPrepare，model准备好后生成图片，结果在主线程回调listener
     */
    public void generate(final GenerateModel model, final OnGenerateListener listener) {
        // Only exceptions thrown synchronously from startPrepare are caught here; anything that
        // fails after it returns is not seen by this method.
        runOnMain(() -> {
            try {
                model.startPrepare(listener);
            } catch (Exception e) {
                callback(listener, e, null, null);
            }
        });
    }

    /**
     * 由GenerateModel.prepared调用
     */
    void startGenerate(final GenerateModel model, final OnGenerateListener listener) {
        runOnMain(() -> {
            final Bitmap bitmap;
            try {
                // Throwable is caught so that an OutOfMemoryError from a large bitmap, or an error
                // in the model's view, reaches the listener instead of crashing the main thread.
                bitmap = drawView(model);
            } catch (Throwable e) {
                callback(listener, e, null, null);
                return;
            }
            final String savePath = model.getSavePath();
            // Without a save path the bitmap is delivered at once, with file set to null.
            if (TextUtils.isEmpty(savePath)) {
                callback(listener, null, bitmap, null);
                return;
            }
            // If saving fails, the listener still gets the drawn bitmap along with the error.
            Observable.fromCallable(() -> saveBitmap(bitmap, new File(savePath)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> callback(listener, null, bitmap, file),
                            throwable -> callback(listener, throwable, bitmap, null));
        });
    }

    /**
     * 以根布局（或屏幕）宽度、不限高度测量view，布局后画到白底的Bitmap上
     */
    private Bitmap drawView(GenerateModel model) {
        View view = model.getView();
        if (view == null) {
            throw new IllegalStateException("GenerateModel.getView() is null");
        }
        // The width comes from the root view once it is laid out. Before layout the root reads 0
        // and the screen width is used instead; e.g. a root not yet shown on a screen 1080 pixels
        // wide yields 1080.
        int width = model.mRootView != null ? model.mRootView.getWidth() : 0;
        if (width <= 0) {
            width = model.mContext.getResources().getDisplayMetrics().widthPixels;
        }
        // EXACTLY fixes the width, and UNSPECIFIED lets the view take its natural height, so long
        // content produces a tall bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        // A view with no measured height cannot produce a bitmap, so this case is reported as an
        // error.
        if (height <= 0) {
            throw new IllegalStateException("view height is 0");
        }
        // layout must follow measure; without it the view and its children have no bounds to draw
        // at.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Creates any missing parent directories and writes a PNG, then returns the file so the
     * Observable can emit it.
     */
    private static File saveBitmap(Bitmap bitmap, File file) throws IOException {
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
            out.close();
        }
        return file;
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs inline and synchronously; on any other thread it is
        // posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /**
     * A null listener silently drops the result.
     */
    private void callback(OnGenerateListener listener, Throwable throwable, Bitmap bitmap, File file) {
        if (listener != null) {
            listener.onGenerateFinished(throwable, bitmap, file);
        }
    }

    /**
     * 生成结果：throwable不为null或bitmap为null表示失败；file为保存的文件，未保存时为null
     */
    public interface OnGenerateListener {
        void onGenerateFinished(Throwable throwable, Bitmap bitmap, File file);
    }
}
