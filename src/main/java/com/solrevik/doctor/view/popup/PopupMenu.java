/*
 * Builds a dropdown popup that lists MenuItems in a vertical RecyclerView and is configured
 * through chainable setters. The content view and adapter exist from construction, but the
 * PopupWindow is created on the first show. It reads the height, width, animation and icon
 * settings only at that moment, so setters called later don't change an existing window. While the
 * popup is shown, the activity window's alpha is animated down, and the dismiss listener animates
 * it back. Item clicks go through the adapter, which dismisses the menu before calling the
 * listener.
 */
package com.solrevik.doctor.view.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solrevik.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu {

    private Activity activity;
    private PopupMenuAdapter adapter;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private View contentView;

    private List<MenuItem> items;

    /**
     * 480 px unless set; -1 and -2 are the match-parent and wrap-content layout values.
     */
    private int height = 480;
    private int width = -2;
    private int animationStyle;

    private boolean showIcons = true;
    private boolean dimBackground = true;
    private boolean animateOnShow = true;

    /**
     * Window alpha while the popup is shown.
     */
    private float dimAlpha = 0.75f;

    public PopupMenu(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.trm_popup_menu, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.trm_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        items = new ArrayList<>();
        // The adapter shares this list, so items added later are read from the same list.
        adapter = new PopupMenuAdapter(activity, this, items, showIcons);
    }

    private PopupWindow createPopupWindow() {
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(contentView);
        popupWindow.setHeight(height);
        popupWindow.setWidth(width);

        if (animateOnShow){
            // Applied only when animateOnShow is set; a style of 0 or less falls back to
            // TRM_ANIM_STYLE.
            popupWindow.setAnimationStyle(animationStyle <= 0 ? R.style.TRM_ANIM_STYLE : animationStyle);
        }

        // Being focusable and outside-touchable with a background drawable lets an outside touch
        // or the back key dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity over 300 ms however the popup was dismissed.
                if (dimBackground) animateAlpha(dimAlpha, 1f, 300);
            }
        });

        adapter.setItems(items);
        adapter.setShowIcons(showIcons);
        recyclerView.setAdapter(adapter);
        return popupWindow;
    }

    public PopupMenu setHeight(int height) {
        // Any other value, such as 0 or -5, falls back to 480.
        if (height > 0 || height == -1 || height == -2){
            this.height = height;
        } else {
            this.height = 480;
        }
        return this;
    }

    public PopupMenu setWidth(int width) {
        // Wrap content (-2) is itself the fallback, so 0 or any negative other than -1 gives wrap
        // content.
        if (width > 0 || width == -1){
            this.width = width;
        } else {
            this.width = -2;
        }
        return this;
    }

    public PopupMenu setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        return this;
    }

    public PopupMenu addItems(List<MenuItem> list) {
        // No change is notified to the adapter here.
        items.addAll(list);
        return this;
    }

    public PopupMenu setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public PopupMenu setAnimateOnShow(boolean animateOnShow) {
        this.animateOnShow = animateOnShow;
        return this;
    }

    public PopupMenu setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    public PopupMenu setOnItemClickListener(PopupMenu.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
        return this;
    }

    public PopupMenu show(View anchorView, int offsetX, int offsetY) {
        // The first show creates the window, and later shows reuse it.
        if (popupWindow == null) createPopupWindow();
        // A show call while the popup is visible does nothing, so the dim is not animated twice.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
            if (dimBackground) animateAlpha(1f, dimAlpha, 240);
        }
        return this;
    }

    private void animateAlpha(float from, float to, int duration) {
        // Animates the host activity's window alpha, writing the same attributes object back on
        // each frame.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.alpha = ((Float) animation.getAnimatedValue()).floatValue();
                activity.getWindow().setAttributes(params);
            }
        });
        animator.start();
    }

    public void dismiss() {
        // Does nothing before the first show or when the popup is already hidden.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
