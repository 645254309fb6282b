/*
 * Draws eight marks spaced evenly on a circle that fits the smaller side of the view, and animates
 * them with one shared phase value. The animator exists only while the view is attached:
 * onAttachedToWindow builds and starts a repeating one-second linear sweep, and
 * onDetachedFromWindow cancels and drops it. Each update stores the new phase and invalidates the
 * view, and onDraw turns the phase into a per-mark alpha. One Paint serves every mark, so onDraw
 * sets its alpha per mark and puts the earlier alpha back afterwards.
 */
package com.solrevik.doctor.view.recyclerview.progressindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spinning loading indicator: eight marks on a circle whose brightness runs round. The indicator
 * id picks the look: LINE_SPIN_FADE_LOADER draws strokes, the others draw dots.
 */
public class AVLoadingIndicatorView extends View {
    /**
     * onDraw checks only LINE_SPIN_FADE_LOADER and BALL_ROTATE, so any other id, including the
     * default BALL_SPIN_FADE_LOADER, draws dots of radius / 6.
     */
    public static final int BALL_ROTATE = 7;
    public static final int BALL_SPIN_FADE_LOADER = 22;
    public static final int LINE_SPIN_FADE_LOADER = 23;
    private static final int MARKS = 8;
    /**
     * Converted to pixels in onMeasure; at density 3 this gives 90 px.
     */
    private static final int DEFAULT_SIZE_DP = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorId = BALL_SPIN_FADE_LOADER;
    private ValueAnimator animator;
    /**
     * Last animated value, from 0 up to MARKS; its integer part is the brightest mark.
     */
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this size for an unspecified spec, uses the spec size when it is
        // exact, and takes the smaller of the two under AT_MOST.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The value can reach 8.0 at the end of a cycle; head 8 then gives (16 - i) % 8, the same
        // ages as head 0, so the sweep wraps without a jump.
        animator = ValueAnimator.ofFloat(0f, MARKS);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // The loop overwrites the alpha, so it is restored at the end and reads the same outside
        // onDraw.
        int baseAlpha = paint.getAlpha();
        int head = (int) phase;
        for (int i = 0; i < MARKS; i++) {
            // The mark at the head is brightest, the ones behind it fade out.
            int age = (head - i + MARKS) % MARKS;
            // Alpha falls linearly with age and uses integer division: age 0 gives 255, age 3
            // gives 255 - 645 / 7 = 163, and age 7 gives 255 - 215 = 40, which is also the floor.
            paint.setAlpha(Math.max(40, 255 - age * 215 / (MARKS - 1)));
            // Mark 0 sits on the positive x axis, and rising i moves clockwise because canvas y
            // grows downward.
            double angle = 2 * Math.PI * i / MARKS;
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            if (indicatorId == LINE_SPIN_FADE_LOADER) {
                // Strokes run from 45% to 85% of the radius and are radius / 5 wide, with round
                // caps from the constructor.
                paint.setStrokeWidth(radius / 5f);
                canvas.drawLine(cx + cos * radius * 0.45f, cy + sin * radius * 0.45f,
                        cx + cos * radius * 0.85f, cy + sin * radius * 0.85f, paint);
            } else {
                float dot = indicatorId == BALL_ROTATE ? radius / 5f : radius / 6f;
                // Each centre is pulled in by the dot's own radius, so dots touch the edge without
                // being clipped.
                canvas.drawCircle(cx + cos * (radius - dot), cy + sin * (radius - dot), dot, paint);
            }
        }
        paint.setAlpha(baseAlpha);
    }
}
