/*
 * Holder for swipeable rows that reports how far a row can slide open, taken from the width of its
 * R.id.tv_del view.
 */
package com.solrevik.doctor.adapter.common;

import android.view.View;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.swipe.SwipeActionProvider;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;

public class MyBaseViewHolder extends BaseViewHolder implements SwipeActionProvider {
    View extension;

    public MyBaseViewHolder(View itemView) {
        super(itemView);
        extension = itemView.findViewById(R.id.tv_del);
    }

    @Override
    public float getActionWidth() {
        // Gives zero when the layout has no R.id.tv_del view, or before that view has been laid
        // out and still has width 0.
        return extension != null ? extension.getWidth() : 0;
    }
}
