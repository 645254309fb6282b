/*
 * ImageView that clips its drawing to a circle or a rounded rectangle before the normal image
 * drawing. setImageType picks the shape and redraws.
 */
package com.solrevik.doctor.view.stickyhead;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image shown big while a sidebar image section is touched, cut to a circle
 * (IMAGE_TYPE_CIRCLE) or to rounded corners (IMAGE_TYPE_ROUND).
 */
public class EasyFloatingImageView extends ImageView {
    public static final int IMAGE_TYPE_CIRCLE = 2601;
    public static final int IMAGE_TYPE_ROUND = 2602;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * Any value other than IMAGE_TYPE_ROUND is drawn as a circle.
     */
    private int imageType = IMAGE_TYPE_CIRCLE;

    public EasyFloatingImageView(Context context) {
        super(context);
    }

    public EasyFloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (imageType == IMAGE_TYPE_ROUND) {
            // Example: a 200 by 160 view gets corners of radius 20, one eighth of the shorter
            // side.
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        } else {
            // For the same 200 by 160 view, the clip is a circle of radius 80 centred at (100,
            // 80), so the wider sides are cut off.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // The canvas is saved and restored around super.onDraw so the clip does not carry over
        // into later drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
