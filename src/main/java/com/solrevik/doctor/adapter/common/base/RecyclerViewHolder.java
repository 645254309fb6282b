/*
 * Holds one RecyclerAdapter row and caches its child views by id, so each id is looked up in the
 * row's view tree once rather than on every bind.
 */
package com.solrevik.doctor.adapter.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Row holder for RecyclerAdapter. Looked-up child views are cached by id.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        // A lookup that found nothing is stored as null and searched again on the next call,
        // because a null from get looks the same as a missing entry.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the result is used,
        // not here.
        return (T) view;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
