/*
 * Measures, draws and edits the rating in its own code. onMeasure asks for five 16dp stars with
 * 4dp gaps, while drawing fits square stars to the real size. Each star is drawn as a ten-point
 * path: a filled copy clipped to the star's share of the rating, then an outline. Touches turn the
 * x position into a whole star count through setRating, which clamps and redraws.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a rating from 0 to 5; a fractional rating fills part of a star.
 * Unless set as indicator, tapping or dragging across the stars sets the rating in whole stars.
 */
public class SimpleRatingBar extends View {
    private static final int NUMBER_OF_STARS = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float starSpacing;
    private final float defaultStarSize;
    private float rating;
    private boolean indicator;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        // The default fill and border share one amber color; each can be changed through the
        // setters.
        fillPaint.setColor(0xffffb300);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setColor(0xffffb300);
        float density = getResources().getDisplayMetrics().density;
        // A stroke of one density unit gives a 1dp outline on any screen.
        borderPaint.setStrokeWidth(density);
        starSpacing = 4 * density;
        defaultStarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    }

    public void setRating(float rating) {
        // Out-of-range values are clamped, so 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(NUMBER_OF_STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    /**
     * No redraw is needed, because the flag only affects touch handling.
     */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2, stars are 32px and gaps 8px, asking for 160 + 32 = 192px plus padding.
        int width = (int) (defaultStarSize * NUMBER_OF_STARS + starSpacing * (NUMBER_OF_STARS - 1))
                + getPaddingLeft() + getPaddingRight();
        int height = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
        // resolveSize follows an exact size from the parent, and caps the wanted size by an upper
        // bound.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        // The size is the smaller of one width share and the full height, so stars stay square; a
        // 192px width with no padding gives (192 - 32) / 5 = 32.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - starSpacing * (NUMBER_OF_STARS - 1))
                / NUMBER_OF_STARS;
        // Very small views give 0 instead of a negative size.
        return Math.max(0, Math.min(byWidth, getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // The inner points sit at 0.4 of the outer radius, which sets how deep the notches between
        // the arms are.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? outer : inner;
            // Ten points 36 degrees apart, starting at -90 degrees so the first arm points
            // straight up, alternating outer and inner radii.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // The stars are centered vertically when the content height exceeds the star size.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            buildStar(left, top, size);
            // For rating 2.5 the stars get 1, 1, 0.5, then 0 and 0 once the negatives are clamped.
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                // Clipping to the left part gives a partial fill; save and restore keep this clip
                // from reaching the next star or the outline.
                canvas.clipRect(left, top, left + size * filled, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            // The outline is drawn after the fill so it stays on top.
            canvas.drawPath(starPath, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so the parent can handle it.
        if (indicator || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // With 32px stars and 8px gaps each slot is 40px, so x = 45 gives ceil(1.125) = 2
                // stars. Touches at or left of the padding give 0, and touches past the end clamp
                // to 5.
                setRating((float) Math.ceil(x / (starSize() + starSpacing)));
                return true;
            default:
                // Other actions, such as cancel, are consumed without changing the rating.
                return true;
        }
    }
}
