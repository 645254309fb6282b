/*
 * NestedScrollView that lets its children keep horizontal drags. It sums absolute finger travel on
 * each axis since the last ACTION_DOWN and stops intercepting once horizontal travel exceeds
 * vertical.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向滑动距离大于纵向时不拦截触摸事件的NestedScrollView
 */

public class BetterNestedScrollView extends NestedScrollView {
    private float lastX;
    private float lastY;

    /**
     * Reset on ACTION_DOWN; these accumulate absolute travel, so back-and-forth movement still
     * adds up.
     */
    private float totalDx;
    private float totalDy;

    public BetterNestedScrollView(Context context) {
        super(context);
    }

    public BetterNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @RequiresApi
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x, y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 每次进行触摸操作的时候都记录下来
                totalDx = 0;
                totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                x = ev.getX();
                y = ev.getY();
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // 横向滑动距离更大时不拦截，交给子控件处理
                if (totalDx > totalDy) {
                    // Example: moves of (5,2) then (3,4) give totalDx 8 and totalDy 6, so this
                    // event is left to the child; a tie falls through to the parent's own logic.
                    return false;
                }
                break;
        }
        // Down events, vertical-dominant moves and all other actions use NestedScrollView's normal
        // interception.
        return super.onInterceptTouchEvent(ev);
    }
}
