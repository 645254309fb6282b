/*
 * A vertical layout with a header container above a panel container that is hidden until
 * expandDropDown runs. Views placed in either container replace what was there. The expanded flag
 * makes both expand and collapse do nothing when already in that state, so the listener hears only
 * real changes.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A header with a panel below it that opens and closes. The screen decides when (usually on a
 * header tap) and hears about it through the DropDownListener.
 */
public class DropDownView extends LinearLayout {
    /**
     * Each container holds at most one view, since each setter removes the old one first.
     */
    private final FrameLayout headerContainer;
    private final FrameLayout expandedContainer;
    private boolean expanded;
    private DropDownListener dropDownListener;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        expandedContainer = new FrameLayout(context);
        // The panel starts hidden and expanded starts false, so the two agree from construction.
        expandedContainer.setVisibility(GONE);
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(expandedContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View headerView) {
        headerContainer.removeAllViews();
        headerContainer.addView(headerView);
    }

    public void setExpandedView(View expandedView) {
        expandedContainer.removeAllViews();
        expandedContainer.addView(expandedView);
    }

    public void setDropDownListener(DropDownListener dropDownListener) {
        this.dropDownListener = dropDownListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expandDropDown() {
        // Repeated calls change nothing and do not notify the listener again.
        if (expanded) {
            return;
        }
        expanded = true;
        expandedContainer.setVisibility(VISIBLE);
        // The panel is shown before the listener is told, so a listener can already measure or
        // fill it.
        if (dropDownListener != null) {
            dropDownListener.onExpandDropDown();
        }
    }

    public void collapseDropDown() {
        if (!expanded) {
            return;
        }
        expanded = false;
        // GONE instead of INVISIBLE frees the panel's space, so content below moves up.
        expandedContainer.setVisibility(GONE);
        if (dropDownListener != null) {
            dropDownListener.onCollapseDropDown();
        }
    }

    /**
     * Called after the visibility change, once for each real change.
     */
    public interface DropDownListener {
        void onExpandDropDown();

        void onCollapseDropDown();
    }
}
