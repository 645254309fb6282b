/*
 * Shows each JinyinData entry in a SuperBaseAdapter list by writing its amount and name into two
 * text views. getItemViewLayoutId returns my_updoor_item for every position and item, so convert
 * always binds against that layout.
 */
package com.solrevik.doctor.adapter.organization;

import android.content.Context;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.doctor.JinyinData;

public class UpdoorListViewAdapter extends SuperBaseAdapter<JinyinData> {

    public UpdoorListViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, JinyinData item, int position) {
        holder.setText(R.id.dfsfdsf,item.getAmount());
        holder.setText(R.id.fdsffdsf,item.getName());
    }

    @Override
    protected int getItemViewLayoutId(int position, JinyinData item) {
        return R.layout.my_updoor_item;
    }
}
