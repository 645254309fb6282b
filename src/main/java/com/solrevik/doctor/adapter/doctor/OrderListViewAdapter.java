/*
 * Supplies home_order_item_layout for every OrgXiaoshouInfo row, whatever its view type; convert
 * writes nothing into the row's views.
 */
package com.solrevik.doctor.adapter.doctor;

import android.content.Context;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.doctor.OrgXiaoshouInfo;

public class OrderListViewAdapter extends SuperBaseAdapter<OrgXiaoshouInfo> {
    public OrderListViewAdapter(Context c) {
        super(c);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrgXiaoshouInfo item, int position) {
    }

    @Override
    protected int getItemViewLayoutId(int viewType, OrgXiaoshouInfo item) {
        return R.layout.home_order_item_layout;
    }
}
