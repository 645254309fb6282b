/*
 * Holds one row for SuperBaseAdapter and BaseQuickAdapter and caches child views by id. It offers
 * chainable setters that each look up a child and change it. addOnClickListener sends child clicks
 * to the BaseQuickAdapter given through setAdapter and turns the layout position into a data
 * position by removing the header count.
 */
package com.solrevik.doctor.adapter.common.superadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

/**
 * Row holder for SuperBaseAdapter and BaseQuickAdapter, with setters by child view id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Null until setAdapter is called, and child clicks are dropped until then.
     */
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null stored for an id that is not in the row is searched again on the next call,
        // because get returns null in both cases.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Each setter returns this so calls can be chained; the view under the id must be of the type
     * the setter casts to.
     */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // False uses GONE rather than INVISIBLE, so the view also gives up its layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Clicks on this child go to the adapter's OnItemChildClickListener with the data position.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        // An id that is not in this row is skipped, and the holder is still returned for chaining.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter and its listener are read at click time, so either may be set
                    // after this call.
                    if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                        // Subtracting the header count turns the layout position into a data
                        // position; with two headers, the row at layout position 5 reports 3.
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v,
                                getLayoutPosition() - adapter.getHeaderLayoutCount());
                    }
                }
            });
        }
        return this;
    }

    /**
     * Must be called for clicks set up through addOnClickListener to reach the adapter's listener.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }
}
