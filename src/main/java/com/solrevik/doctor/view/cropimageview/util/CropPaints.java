/*
 * Builds new Paint objects for the crop overlay on each call. The border, grid and corner paints
 * are anti-aliased strokes from the stroke helper, and the shade paint is a plain fill.
 */
package com.solrevik.doctor.view.cropimageview.util;

import android.content.res.Resources;
import android.graphics.Paint;

import com.solrevik.doctor.R;

/**
 * Paints of the crop overlay: window border, guide grid, shade outside the window, corners.
 */
public class CropPaints {

    private static Paint stroke(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    public static Paint createBorderPaint(Resources resources) {
        return stroke(0xAAFFFFFF, resources.getDimension(R.dimen.border_thickness));
    }

    public static Paint createGridPaint(Resources resources) {
        // A fixed 1 px line, unlike the border and corners, whose thickness comes from dimension
        // resources.
        return stroke(0xAAFFFFFF, 1);
    }

    public static Paint createShadePaint(Resources resources) {
        Paint paint = new Paint();
        paint.setColor(0xB0000000);
        return paint;
    }

    public static Paint createCornerPaint(Resources resources) {
        return stroke(0xFFFFFFFF, resources.getDimension(R.dimen.corner_thickness));
    }
}
