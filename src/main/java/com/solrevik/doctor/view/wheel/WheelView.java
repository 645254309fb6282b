/*
 * Draws a vertical picker of text items taken from a WheelViewAdapter and turns it by touch. Drags
 * go through scrollBy, which shifts scrollOffset and steps currentItem each time the shift passes
 * half a row. On release, animateBy runs a fling or settle through the same scrollBy and zeroes
 * the offset at the end. onDraw paints the rows around currentItem at that offset, then divider
 * lines and shadows. Changed listeners hear every step of currentItem; scroll listeners hear when
 * turning starts and when an uncanceled animation ends.
 */
package com.solrevik.doctor.view.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.solrevik.doctor.view.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A turning wheel of text items. The middle row is the current item; dragging or flinging turns
 * the wheel and it settles on the nearest item. A cyclic wheel wraps from the last item to the
 * first. Faded shadows cover the top and bottom rows.
 */
public class WheelView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Row height, 40 dp in pixels; the preferred view height is this times visibleItems.
     */
    private final int itemHeight;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * onDraw paints visibleItems / 2 + 1 rows on each side of the middle, so with 5 it draws 7
     * rows and rows entering at the edges appear at once.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Gradient colours running from the outer edge toward the middle row.
     */
    private int[] shadowColors = new int[]{0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    /**
     * How far the rows are moved from their resting place, in pixels; positive is downwards.
     */
    private float scrollOffset;
    private float lastY;
    private boolean scrolling;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        updateShadows();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        int count = getItemsCount();
        // Keeps the current item inside a shorter new list; changed listeners are told of this
        // step too.
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        updateShadows();
        invalidate();
    }

    private void updateShadows() {
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps into 0..count-1, negatives included; e.g. with 12 items, -1 becomes 11 and 13
            // becomes 1.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add listeners while being called.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred width fits a fixed sample label plus one row height of margin; resolveSize
        // lets the parent's spec override both preferred sizes.
        int width = (int) textPaint.measureText("0000年") + itemHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        // ascent is negative, so this is the offset from the baseline to the middle of the text;
        // subtracting it centres the glyphs on y.
        float textShift = (textPaint.descent() + textPaint.ascent()) / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic || count == 0) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // Only the middle row is black, and only while the wheel is less than half a row from
            // rest.
            textPaint.setColor(i == 0 && Math.abs(scrollOffset) < itemHeight / 2f ? Color.BLACK : Color.GRAY);
            canvas.drawText(viewAdapter.getItemText(index), cx, y - textShift, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // Shadows cover all space above and below the middle row; e.g. a 200 px height with 40 px
        // rows leaves 80 px for each.
        int shadowHeight = (int) (centerY - itemHeight / 2f);
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    /**
     * Moves the rows by delta pixels, stepping the current item each time a row passes the middle.
     * A wheel that is not cyclic stops at its first and last item.
     */
    private void scrollBy(float delta) {
        // The offset stays within half a row of rest and each whole row passed moves currentItem;
        // e.g. dragging down 60 px with 40 px rows leaves offset 20 and currentItem one lower.
        scrollOffset += delta;
        int count = getItemsCount();
        while (scrollOffset > itemHeight / 2f) {
            // At the first item of a non-cyclic wheel the drag is held at half a row past rest.
            if (!cyclic && currentItem <= 0) {
                scrollOffset = Math.min(scrollOffset, itemHeight / 2f);
                break;
            }
            scrollOffset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (scrollOffset < -itemHeight / 2f) {
            if (!cyclic && currentItem >= count - 1) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2f);
                break;
            }
            scrollOffset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        invalidate();
    }

    private void startScrolling() {
        // The flag makes repeated moves report the start once.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * Turns the wheel by distance pixels (rounded so it ends on an item) and then reports the end.
     */
    private void animateBy(float distance) {
        // Rounds the end point to a whole row and animates the remaining distance; e.g. offset 15,
        // distance 100, 40 px rows: 115 / 40 rounds to 3, so the animator moves 105 px.
        float target = Math.round((scrollOffset + distance) / itemHeight) * itemHeight - scrollOffset;
        animator = ValueAnimator.ofFloat(0f, target);
        // 150 ms plus one ms per three pixels, at most 800 ms; 105 px gives 185 ms.
        animator.setDuration(Math.min(800, 150 + (long) Math.abs(target) / 3));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Progress already applied, so each frame passes only the new part to scrollBy.
            private float done;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                scrollBy(value - done);
                done = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A canceled run still gets onAnimationEnd; the flag keeps it from resetting the
            // offset or reporting the end after a new touch has taken over.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    // Clears any leftover offset, such as float drift or a drag that scrollBy held
                    // at the first or last item, so the wheel rests on currentItem.
                    scrollOffset = 0;
                    invalidate();
                    finishScrolling();
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during an animation stops it where it is, so the drag continues from the
                // current offset.
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                // Keeps scrolling parents from taking the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                startScrolling();
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; above 500 px/s the wheel travels a quarter of it,
                // e.g. 2000 px/s moves 500 px, while slower releases only settle to the nearest
                // row.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Called even for a plain tap, so the finish that animateBy reports follows a
                // start.
                startScrolling();
                animateBy(Math.abs(velocity) > 500 ? velocity / 4 : 0);
                break;
            default:
                break;
        }
        return true;
    }
}
