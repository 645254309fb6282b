/*
 * Stand-in for the AndBase image loader com.ab.image.AbImageLoader: display(view, url) hands the
 * job to Universal Image Loader (com.nostra13.universalimageloader, on the class path).
 */
package com.ab.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AbImageLoader {
    private static AbImageLoader instance;

    private AbImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static synchronized AbImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AbImageLoader(context);
        }
        return instance;
    }

    public void display(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
