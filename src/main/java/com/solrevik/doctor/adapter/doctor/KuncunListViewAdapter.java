/*
 * Binds each Kuncunddnfo.Test item into home_order_item_layout, showing its drug name, validity
 * warning, storage warning and storage, along with three fixed label texts. Every row uses this
 * one layout whatever its view type.
 */
package com.solrevik.doctor.adapter.doctor;

import android.content.Context;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.doctor.Kuncunddnfo;

public class KuncunListViewAdapter extends SuperBaseAdapter<Kuncunddnfo.Test> {
    public KuncunListViewAdapter(Context c) {
        super(c);
    }

    @Override
    protected void convert(BaseViewHolder holder, Kuncunddnfo.Test item, int position) {
        holder.setText(R.id.name, item.getDrugName());
        holder.setText(R.id.text1, item.getValidityWarning());
        holder.setText(R.id.text2, item.getStorageWarning());
        holder.setText(R.id.text3, item.getStorage());
        // The kkk views receive constant labels, which are rewritten on every bind.
        holder.setText(R.id.kkk1, "有效期预警");
        holder.setText(R.id.kkk3, "0库存预警");
        holder.setText(R.id.kkk2, "库存预警");
    }

    @Override
    protected int getItemViewLayoutId(int viewType, Kuncunddnfo.Test item) {
        return R.layout.home_order_item_layout;
    }
}
