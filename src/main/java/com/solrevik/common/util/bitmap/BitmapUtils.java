/*
 * Static helpers that hold no state: they encode a bitmap to bytes, rescale it, decode an image
 * file with downsampling, and save a bitmap as PNG. bitmapToByteArray returns null when it is
 * given no bitmap or when compression throws. saveBitmap prints an IOException and returns
 * nothing.
 */
package com.solrevik.common.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrevik.common.util.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * bitmap 转 byte 数组
 */
public class BitmapUtils {

    private static final String LOG_TAG = BitmapUtils.class.getSimpleName();

    /**
     * 将bitmap转byte数组
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // bytes stays null if compress throws, so the caller gets null for a null input and for a
        // failed encode alike.
        byte[] bytes = null;
        if (null == bitmap) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(format, quality, baos);
            bytes = baos.toByteArray();
        } catch (Exception e) {
            // The error is logged only when LogUtils.isDebug is true; otherwise it is dropped.
            if (LogUtils.isDebug()) {
                LogUtils.e(LOG_TAG, "bitmapToByteArray Exception", e);
            }
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException ex) {
                }
            }
        }
        return bytes;
    }

    public static Bitmap scale(Bitmap bitmap, float scale) {
        // The int casts truncate each side: a 100x75 bitmap at scale 0.5 becomes 50x37. The true
        // flag turns on filtering.
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }

    /**
     * 按目标宽高缩小采样后解码图片文件
     */
    public static Bitmap decodeFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the smaller of the two ratios, but never below 1. For example,
        // 4000x3000 into 1000x1000 gives min(4, 3) = 3.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以 PNG 保存到文件
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        // Creates any missing parent directories before the stream is opened.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
