package com.solrevik.doctor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that changes page only through its tabs (setCurrentItem); finger swipes stay with the
 * page content, such as wide tables that scroll sideways.
 */
public class ScrollEnableViewPage extends ViewPager {

    public ScrollEnableViewPage(Context context) {
        super(context);
    }

    public ScrollEnableViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
