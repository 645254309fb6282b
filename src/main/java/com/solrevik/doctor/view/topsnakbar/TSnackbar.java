/*
 * Shows a bar of text at the top of a parent layout, slides it in from above and, unless it is
 * indefinite, slides it out and removes it after a set time. make walks up from the given view to
 * choose the parent, and the constructor builds the bar with layout params of that parent's type.
 * show adds the bar to the parent and schedules dismiss.
 */
package com.solrevik.doctor.view.topsnakbar;

import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.R;

/**
 * A snackbar that drops down from the top of the screen, shows one line of text
 * (R.id.snackbar_text) and slides away again after its duration.
 */
public class TSnackbar {
    /**
     * The two negative values and 0 are codes for indefinite, 1500 ms and 2750 ms; any other value
     * is taken as a delay in milliseconds.
     */
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;

    private TSnackbar(ViewGroup parent, String text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setText(text);
        // 12 dp of side padding in pixels; e.g. 24 px at density 2.0.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        // The text fills the bar below its margins and is centred there.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        view.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Top gravity has to be set through the parent's own params type for it to take effect;
        // other parents get plain params with no gravity.
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            view.setLayoutParams(params);
        } else if (parent instanceof FrameLayout) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Shows the snackbar over the nearest CoordinatorLayout or content frame above the view.
     */
    public static TSnackbar make(View view, String text, int duration) {
        // A CoordinatorLayout ends the search at once. Each FrameLayout met is remembered, and the
        // walk stops at the window's content frame, so the outermost frame reached wins. If
        // neither is found, the starting view is used when it is a ViewGroup.
        ViewGroup fallback = view instanceof ViewGroup ? (ViewGroup) view : null;
        View current = view;
        while (current != null) {
            if (current instanceof CoordinatorLayout) {
                fallback = (ViewGroup) current;
                break;
            }
            if (current instanceof FrameLayout) {
                fallback = (ViewGroup) current;
                if (current.getId() == android.R.id.content) {
                    break;
                }
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return new TSnackbar(fallback, text, duration);
    }

    public View getView() {
        return view;
    }

    public void show() {
        // A height set by the caller is the least: the bar grows to hold its text and margins.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // These are the params set in the constructor or later by the caller; a positive height
        // becomes a minimum height.
        if (params.height > 0) {
            view.setMinimumHeight(params.height);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        parent.addView(view);
        // Starts a quarter of the screen height above its place and slides down over 250 ms.
        view.setTranslationY(-parent.getResources().getDisplayMetrics().heightPixels / 4f);
        view.animate().translationY(0).setDuration(250).start();
        if (duration != LENGTH_INDEFINITE) {
            // Posted on the bar's own view, so the dismiss runs on its UI thread after the delay.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    public void dismiss() {
        // Slides up by its own height, and only then removes itself from the parent.
        view.animate().translationY(-view.getHeight()).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }).start();
    }
}
