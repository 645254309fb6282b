/*
 * Shows a count as a small red rounded label above another view. setTargetView swaps the target
 * for a tagged FrameLayout that holds it, then adds the badge as the container's top child, placed
 * top-end by its own FrameLayout layout params. setBadgeCount sets the text and hides the badge
 * when the count is not positive. Calling setTargetView again on the same target reuses the
 * container and replaces any earlier badge.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red count bubble laid over a target view; hidden while the count is 0.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        // The params must stay FrameLayout.LayoutParams, because setBadgeGravity casts to that
        // type and the container uses them when the badge is added.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int padding = dp(5);
        setPadding(padding, 0, padding, 0);
        // A minimum of 16dp on both sides with an 8dp corner radius makes a circle for one digit,
        // and a pill for wider text.
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        background.setColor(Color.RED);
        setBackground(background);
        // Starts hidden, because the count is 0.
        setBadgeCount(0);
    }

    private int dp(float value) {
        // The pixel value is truncated, for example 5dp at density 1.5 gives 7.5 and then 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Zero and negative counts hide the badge, but the text is still updated.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Puts the badge on the target: the target is wrapped in a FrameLayout in its place (once),
     * and a badge already there is replaced by this one.
     */
    public void setTargetView(View target) {
        // A view can have only one parent, so the badge leaves any earlier container before it is
        // added again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target, or one not yet in a ViewGroup, leaves the badge detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container;
        // The BadgeView.class tag marks containers built here, so a repeat call reuses them
        // instead of nesting a new FrameLayout each time.
        if (parent instanceof FrameLayout && parent.getTag() == BadgeView.class) {
            container = (FrameLayout) parent;
            // The loop runs backwards so removing a child does not shift the indexes still to be
            // visited.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof BadgeView) {
                    container.removeViewAt(i);
                }
            }
        } else {
            // The container takes the target's index and layout params, so the parent's layout
            // does not change, and the target fills the container.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            container = new FrameLayout(getContext());
            container.setTag(BadgeView.class);
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added last, so it is drawn above the target.
        container.addView(this);
    }
}
