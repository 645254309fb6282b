/*
 * Draws its drawable as a circle. The drawable is turned into a bitmap and scaled to cover the
 * padded area, keeping the middle. A clamped BitmapShader paints that bitmap into a circle whose
 * diameter is the shorter side. Nothing is drawn when there is no drawable, no usable size, or no
 * space.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image view: the picture is scaled to fill (center crop) and cut to the largest circle
 * that fits the view.
 */
public class CircleImageView extends ImageView {
    /**
     * One paint is reused; each onDraw gives it a new shader built from the current bitmap and
     * matrix.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A ColorDrawable has no intrinsic size, so a 2 by 2 bitmap of its color is enough to fill
        // any circle once scaled.
        int width = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
        int height = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as shape drawables, give null and are not drawn.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Drawables other than BitmapDrawable are drawn into a new bitmap on every onDraw.
        Bitmap bitmap = drawable == null ? null : toBitmap(drawable);
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // Taking the larger scale covers both axes. For example, a 200 by 100 area with a 100 by
        // 100 bitmap uses scale 2, so the bitmap becomes 200 by 200.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // Centers the scaled bitmap; in that example the y offset is (100 - 200) / 2 = -50, so the
        // middle band shows and the circle radius is 50.
        shaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        // CLAMP repeats edge pixels if the circle reaches past the bitmap, though the covering
        // scale normally prevents that.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, bitmapPaint);
    }
}
