/*
 * Shows a bitmap scaled to fill the layout and, on clip(), renders the centred square of the
 * layout into a new bitmap.
 */
package com.solrevik.doctor.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 头像裁剪：图片居中显示，裁剪出中间的正方形区域
 */
public class ClipImageLayout extends FrameLayout {
    private final ImageView imageView;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap clip() {
        // At least 1 so that createBitmap gets a valid size before layout. A 1080 x 1920 layout
        // gives side 1080 and a shift of -420 on y, so the middle square lands at the origin.
        int side = Math.max(1, Math.min(getWidth(), getHeight()));
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-(getWidth() - side) / 2f, -(getHeight() - side) / 2f);
        draw(canvas);
        return bitmap;
    }
}
