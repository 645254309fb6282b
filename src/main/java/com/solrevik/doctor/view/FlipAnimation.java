/*
 * Flips a view in 3D by turning it about the Y axis from fromDegrees to toDegrees around a given
 * centre point. At the same time it moves the view along Z by up to depth. A Camera made in
 * initialize builds the matrix for each frame. After the halfway point the angle is shifted by 180
 * degrees so the far side faces the viewer, and the optional listener gets the progress.
 */
package com.solrevik.doctor.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** 3D翻转动画 */
public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private Camera camera;
    private FlipListener flipListener;
    private final boolean reverse;
    float density = 1.0f;
    ContextThemeWrapper context;

    public FlipAnimation(ContextThemeWrapper context, float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {

    	this.context = context;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
        density = context.getResources().getDisplayMetrics().density;
        Log.e("scale", density + "");
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // applyTransformation uses this camera, so initialize must run first, as the Animation
        // framework does.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle changes linearly with time. For a 0→180 flip, t = 0.25 gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;

        Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();
        // For a 0→180 flip at t = 0.75, the 135 degrees become -45, so the second half turns back
        // towards facing the viewer. The listener only hears progress values above 0.5.
        if (interpolatedTime > 0.5f) {
            // Second half: show the back side
            degrees -= 180f;
            if (flipListener != null) flipListener.onProgress(interpolatedTime);
        }

        camera.save();

        if (reverse) {
            // With reverse set, z grows from 0 to depth; otherwise it starts at depth and shrinks
            // to 0.
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, depth * (1.0f - interpolatedTime));
        }

        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Scale the perspective term by the screen density
        float[] mValues = {0, 0, 0, 0, 0, 0, 0, 0, 0};
        matrix.getValues(mValues);
        // Index 6 holds the perspective term for x, the axis the Y rotation skews. Dividing it by
        // the density weakens the perspective on dense screens; with density 3 it becomes a third
        // of its value.
        mValues[6] = mValues[6] / density;

        matrix.setValues(mValues);

        // The pre- and post-translations make the rotation turn about (centerX, centerY) rather
        // than about the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    public void setFlipListener(FlipListener flipListener) {
        this.flipListener = flipListener;
    }

    public interface FlipListener {
        public void onProgress(float progress);
    }
}
