package com.solrevik.doctor.view.cropimageview.util;

import android.graphics.RectF;

/**
 * Width/height arithmetic for a crop window with a fixed aspect ratio (width / height).
 */
public class CropMath {

    public static float getAspectRatio(RectF rect) {
        return rect.width() / rect.height();
    }

    public static float calculateWidth(float height, float aspectRatio) {
        return height * aspectRatio;
    }

    public static float calculateHeight(float width, float aspectRatio) {
        return width / aspectRatio;
    }
}
