/*
 * Measures and lays out only its first child; setView clears all children before adding, so
 * through it the switcher holds one.
 */
package com.solrevik.doctor.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one view at a time, sized to that view. setView replaces the shown view.
 */
public class SimpleViewSwitcher extends ViewGroup {

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        removeAllViews();
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // measureChild applies this view's padding and the child's layout params to the specs.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }
        // resolveSize fits the child's size to each spec: EXACTLY uses the spec size, and AT_MOST
        // caps it at the spec size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Centers the child in the whole bounds. For example, width 40 with a child 24 wide
            // gives left 8.
            int left = (r - l - child.getMeasuredWidth()) / 2;
            int top = (b - t - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
