/*
 * Adapter base that maps each item's getItemType to a layout registered through addItemType, so
 * one list can mix row layouts. BaseQuickAdapter still places the header and empty rows around
 * them.
 */
package com.solrevik.doctor.view.stickyhead;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.view.stickyhead.entity.MultiItemEntity;

import java.util.List;

/**
 * BaseQuickAdapter whose rows pick their layout by the item's type (see addItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every type present in the data needs an earlier addItemType call, because
        // SparseIntArray.get yields 0 for a missing key.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
