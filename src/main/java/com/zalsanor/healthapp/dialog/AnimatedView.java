/*
 * Positions a view horizontally as a fraction of target: setXFactor(0.5f) with target 400 puts it
 * at x 200, and getXFactor turns that position back into 0.5.
 */
package com.zalsanor.healthapp.dialog;

import android.content.Context;
import android.view.View;

/**
 * 加载框中的一个点，xFactor（0到1）决定它在进度条宽度上的位置
 */
class AnimatedView extends View {

    private int target;

    public AnimatedView(Context context) {
        super(context);
    }

    public float getXFactor() {
        return getX() / target;
    }

    public void setXFactor(float xFactor) {
        setX(target * xFactor);
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
