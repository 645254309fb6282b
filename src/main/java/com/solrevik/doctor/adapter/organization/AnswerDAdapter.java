/*
 * Binds each AnswerItem to a recycler row by writing its name into the service_item_name text
 * view; the constructor's layout id picks the row layout.
 */
package com.solrevik.doctor.adapter.organization;

import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.AnswerItem;

public class AnswerDAdapter extends RecyclerAdapter<AnswerItem> {
    public AnswerDAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * The name is read through getItem(position), not from the item argument, so both must refer
     * to the same entry.
     */
    @Override
    protected void onBindData(RecyclerViewHolder holder, int position, AnswerItem item) {
        ((TextView) holder.findViewById(R.id.service_item_name)).setText(getItem(position).name());
    }
}
