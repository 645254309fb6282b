/*
 * Binds each HealthPackager to one row: its name in tv_title, price and duration in tv_detail, and
 * a status text chosen by order status. Taps on tv_del and ll_draggable are registered with the
 * base adapter.
 */
package com.solrevik.doctor.adapter;

import android.text.TextUtils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.MyBaseViewHolder;
import com.solrevik.doctor.data.organization.HealthPackager;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import java.util.List;

public class HealthManageSettingAdapter extends BaseQuickAdapter<HealthPackager, MyBaseViewHolder> {

    public HealthManageSettingAdapter(int layoutResId, List<HealthPackager> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, HealthPackager item) {
        holder.addOnClickListener(R.id.tv_del);
        holder.addOnClickListener(R.id.ll_draggable);
        holder.setText(R.id.tv_title,item.getpName());
        // Price comes first, then duration. The concatenation turns each into text, so a null
        // getter shows as the word null.
        holder.setText(R.id.tv_detail,item.getPrice()+""+item.getDuration()+"");
        if (TextUtils.isEmpty(item.getOrderStatus()) || "1".equals(item.getOrderStatus()))
            holder.setText(R.id.tv_status,"");
        else
        holder.setText(R.id.tv_status,"");
    }
}
