/*
 * Loads an image path as a Bitmap through Glide and reports the outcome to an
 * ImageLoadListener.Callback. The original path is passed back, so one callback can serve several
 * loads and tell them apart.
 */
package com.solrevik.common.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 用 Glide 加载网络图片为位图，结果回调给调用者
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(String key, final String path, final ImageLoadListener.Callback callback) {
        Glide.with(context).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.onImageLoaded(resource, path);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failure reports only the path; Glide's exception and error drawable are not
                // forwarded.
                callback.onLoadFailed(path);
            }
        });
    }
}
