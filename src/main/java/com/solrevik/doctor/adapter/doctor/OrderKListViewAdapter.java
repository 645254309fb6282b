/*
 * Binds each OrgXiaoshouInfo into home_order_item_layout, showing its name, mx, cost and profit in
 * the name and three text views. Every row uses this one layout whatever its view type.
 */
package com.solrevik.doctor.adapter.doctor;

import android.content.Context;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.doctor.OrgXiaoshouInfo;

public class OrderKListViewAdapter extends SuperBaseAdapter<OrgXiaoshouInfo> {
    public OrderKListViewAdapter(Context c) {
        super(c);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrgXiaoshouInfo item, int position) {
        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.text1, item.getMx());
        holder.setText(R.id.text2, item.getCost());
        holder.setText(R.id.text3, item.getProfit());
    }

    @Override
    protected int getItemViewLayoutId(int viewType, OrgXiaoshouInfo item) {
        return R.layout.home_order_item_layout;
    }
}
