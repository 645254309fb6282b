/*
 * EditText that turns a finger lift over its right or left compound drawable into a click
 * callback. On ACTION_UP the right icon is checked first, then the left. A hit calls the listener
 * and consumes the event; any other touch goes to EditText's normal handling.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 处理左右图标点击事件
 */

public class DrawableEditText extends EditText{
    private OnDrawableLeftClickListener leftClickListener;
    private OnDrawableRightClickListener rightClickListener;

    /**
     * Indices into getCompoundDrawables(), which returns left, top, right and bottom in that
     * order.
     */
    final int LEFT = 0;
    final int TOP = 1;
    final int RIGHT = 2;
    final int BOTTOM = 3;

    public DrawableEditText(Context context) {
        super(context);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRightClickListener(OnDrawableRightClickListener listener) {
        this.rightClickListener = listener;
    }

    public void setOnLeftClickListener(OnDrawableLeftClickListener listener) {
        this.leftClickListener = listener;
    }

    public interface OnDrawableRightClickListener {
        void onDrawableRightClick(View v);
    }

    public interface OnDrawableLeftClickListener{
        void onDrawableLeftClick(View view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (rightClickListener != null) {
                    Drawable drawable = getCompoundDrawables()[RIGHT];
                    //右边有图片且按在图标范围内才处理
                    if (drawable != null && event.getX() >= (getWidth() - drawable.getBounds().width())) {
                        // A hit means x is at least the view width minus the icon width: a 600 px
                        // wide field with a 48 px icon counts x from 552.
                        rightClickListener.onDrawableRightClick(this);
                        return true;
                    }
                }
                if(leftClickListener != null){
                    Drawable drawable = getCompoundDrawables()[LEFT];
                    // With a listener set but no left icon, the event falls through to EditText.
                    if(drawable == null)
                        break;
                    //如果不是按在图标范围内，不再处理
                    if (event.getX() > drawable.getBounds().width())
                        break;
                    // Reached when x lies within the icon's width from the left edge, for example
                    // 0 to 48 for a 48 px icon.
                    leftClickListener.onDrawableLeftClick(this);
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }
}
