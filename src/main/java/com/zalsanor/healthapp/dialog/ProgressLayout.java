/*
 * A FrameLayout for the loading dots whose getSpotsCount always reports 5, whatever its attributes
 * or children.
 */
package com.zalsanor.healthapp.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 放置加载点的布局
 */
public class ProgressLayout extends FrameLayout {

    private static final int DEFAULT_COUNT = 5;

    public ProgressLayout(Context context) {
        super(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSpotsCount() {
        return DEFAULT_COUNT;
    }
}
