/*
 * Glide transformation that center-crops the image to the requested size, then redraws it through
 * a bitmap shader inside a rounded rectangle, leaving the corners transparent. equals, hashCode
 * and the disk cache key all depend on the radius and the corner type, so Glide's caches keep
 * results for different radii apart.
 */
package com.fenbetra.jinaup.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide图片圆角：先居中裁剪到目标大小，再按半径（像素）切圆角
 */
public class GlideRoundedCornersTransform extends CenterCrop {

    private static final String ID = "com.fenbetra.jinaup.glide.GlideRoundedCornersTransform";

    private final float radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The area outside the rounded rectangle stays transparent only if the bitmap keeps its
        // alpha.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle matches the source size, so each pixel maps one to one and CLAMP only
        // matters at the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // 目前只有四个角都圆的情况
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Detaches the canvas from the pooled bitmap before that bitmap is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) {
            return false;
        }
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        return other.radius == radius && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // floatToIntBits gives equal radii the same hash, which keeps this consistent with equals.
        return ID.hashCode() * 31 + Float.floatToIntBits(radius) * 7 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }

    /**
     * 圆角位置
     */
    public enum CornerType {
        ALL
    }
}
