/*
 * Binds BanktInfo entries to rows showing a bank icon, a name and a selected mark. The icon is set
 * straight from item.getId() through setImageResource, so that value has to be a drawable resource
 * id.
 */
package com.solrevik.doctor.adapter.common;

import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.common.BanktInfo;

/**
 * 选择银行列表
 */
public class BankListViewAdapter extends RecyclerAdapter<BanktInfo> {
    public BankListViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, final int position, BanktInfo item) {
        ImageView avatar = viewHolder.findViewById(R.id.avatar);
        TextView name = viewHolder.findViewById(R.id.name);
        ImageView select = viewHolder.findViewById(R.id.select_iv);
        avatar.setImageResource(item.getId());
        name.setText(item.getName());
        // The unselected branch clears the drawable, so a recycled row does not keep the tick from
        // an earlier selected item.
        if (item.isSelect()){
            select.setImageResource(R.drawable.ic_selected);
        }else {
            select.setImageDrawable(null);
        }

    }

}
