/*
 * Declares the callback pair that reports either a loaded bitmap or a failure, each with the path
 * that was requested.
 */
package com.solrevik.common.image.loader;

import android.graphics.Bitmap;

/**
 * 图片加载结果的回调
 */
public interface ImageLoadListener {

    interface Callback {
        void onImageLoaded(Bitmap bitmap, String path);

        void onLoadFailed(String path);
    }
}
