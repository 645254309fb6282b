/*
 * Puts a header frame and a content frame in a vertical LinearLayout, which is the scroll view's
 * only child. Zooming works only when it is enabled and setHeaderLayoutParams has given a positive
 * resting height. While the view is scrolled to the top, a downward drag grows the header by half
 * the finger travel and consumes the moves. On release or cancel, a 200 ms animator brings the
 * header back to its resting height. lastY and zooming carry state from one touch event to the
 * next within a gesture.
 */
package com.solrevik.doctor.view.scrollviewzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView with a header above the content. Pulling down at the top stretches the header (it
 * springs back on release); with parallax on, the header scrolls away at half speed.
 */
public class PullToZoomScrollViewEx extends ScrollView {
    /**
     * Finger travel is divided by this: a 40 px drag grows the header by 20 px.
     */
    private static final float FRICTION = 2f;

    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private final FrameLayout contentContainer;
    private boolean zoomEnabled = true;
    private boolean parallax = true;
    /**
     * Zero until setHeaderLayoutParams runs; MATCH_PARENT and WRAP_CONTENT are negative constants,
     * so they also turn zooming off.
     */
    private int headerHeight;
    /**
     * -1 means no earlier y is known for the current gesture; it is set on down and reset on up or
     * cancel.
     */
    private float lastY = -1;
    /**
     * True while the header is taller than its resting height.
     */
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootContainer.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View headerView) {
        headerContainer.removeAllViews();
        headerContainer.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Sets the header's resting size; the height is the one pulling stretches from.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        headerHeight = layoutParams.height;
        headerContainer.setLayoutParams(layoutParams);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallax) {
            // Moves the header down by half the scroll, so it leaves the screen at half speed:
            // scrolling 100 px shifts it 50 px.
            headerContainer.setTranslationY(t / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With zoom off or no positive resting height, every event goes straight to ScrollView.
        if (!zoomEnabled || headerHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers a move that has no recorded down, so the delta for this event is 0
                // instead of a jump measured from -1.
                if (lastY == -1) {
                    lastY = ev.getY();
                }
                float delta = (ev.getY() - lastY) / FRICTION;
                // Upward moves count while zooming so the header can shrink back: resting 300,
                // current 340, finger up 20 gives delta -10 and height 330, and zooming stays on.
                if (getScrollY() == 0 && (delta > 0 || zooming)) {
                    int height = headerContainer.getHeight() + (int) delta;
                    // setHeaderHeight clamps the height to the resting height, and zooming turns
                    // off once the header is back at that height.
                    zooming = height > headerHeight;
                    setHeaderHeight(Math.max(headerHeight, height));
                    lastY = ev.getY();
                    // Consuming the move stops ScrollView from also scrolling the content.
                    if (zooming) {
                        return true;
                    }
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (zooming) {
                    zooming = false;
                    // Runs from the current stretched height back to the resting height, resizing
                    // the header on each frame.
                    ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
                    animator.setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderHeight((int) animation.getAnimatedValue());
                        }
                    });
                    animator.start();
                    // The release is consumed here, so ScrollView's onTouchEvent does not get this
                    // up or cancel event.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
