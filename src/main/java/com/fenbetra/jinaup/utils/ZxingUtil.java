/*
 * Encodes text as a QR code bitmap, optionally draws a logo in its centre, and writes it as a PNG
 * to a file path, reporting success as a boolean. Invalid input, encoding errors and I/O errors
 * return false instead of throwing.
 */
package com.fenbetra.jinaup.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class ZxingUtil {

    /**
     * 生成二维码并以PNG保存到filePath
     *
     * @param logo 放在中间的图标，可为null
     * @return 是否生成并保存成功
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
        // Empty content, an empty path or a non-positive size returns false before any work is
        // done.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(filePath) || widthPix <= 0 || heightPix <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 中间有图标时用最高容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Leaves a quiet border of one module around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Pixels are stored row by row, so pixel (x, y) sits at index y * widthPix + x; e.g.
            // with a width of 200, pixel (5, 2) is index 405.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    pixels[y * widthPix + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logo != null) {
                addLogo(bitmap, logo);
            }
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; if the directory is still missing,
                // FileOutputStream throws an IOException, which the catch below turns into false.
                parent.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            boolean ok;
            try {
                ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // Success requires both a true result from compress and a non-empty file on disk.
            return ok && file.length() > 0;
        } catch (WriterException | IOException | IllegalArgumentException e) {
            LogUtils.error("生成二维码失败 " + e);
            return false;
        }
    }

    /**
     * 把logo画在二维码中间，宽度为二维码的1/5
     */
    private static void addLogo(Bitmap qrBitmap, Bitmap logo) {
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (logoWidth <= 0 || logoHeight <= 0) {
            return;
        }
        // Integer division floors each step; e.g. a 500x500 code with a 200x100 logo gives a
        // target of 100x50 (100 * 100 / 200) placed at left 200, top 225.
        int dstWidth = qrWidth / 5;
        int dstHeight = dstWidth * logoHeight / logoWidth;
        int left = (qrWidth - dstWidth) / 2;
        int top = (qrHeight - dstHeight) / 2;
        Canvas canvas = new Canvas(qrBitmap);
        // A null source rectangle draws the whole logo scaled into the target, directly onto the
        // QR bitmap.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + dstWidth, top + dstHeight), null);
    }
}
