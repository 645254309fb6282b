/*
 * Binds OrgDoctorInfo.data entries into rows of a single layout, setting the name, reception sum
 * and amount; when isDoctor is set by the second constructor, text1 and text2 are also
 * overwritten.
 */
package com.solrevik.doctor.adapter.doctor;

import android.content.Context;

import com.solrevik.common.frame.retrofit.entity.OrgDoctorInfo;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;

public class TaskListViewAdapter extends SuperBaseAdapter<OrgDoctorInfo.data> {

    /**
     * Stays false when the one-argument constructor is used.
     */
    boolean isDoctor = false;
    public TaskListViewAdapter(Context context) {
        super(context);
    }

    public TaskListViewAdapter(Context context, boolean isD) {
        super(context);
        isDoctor = isD;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrgDoctorInfo.data item, int position) {
        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.fdsfds, item.getReceptionSum());
        holder.setText(R.id.fdsfsdfe, item.getAmout());
        if (isDoctor) {
            holder.setText(R.id.text1, "");
            holder.setText(R.id.text2, "");
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, OrgDoctorInfo.data item) {
        return R.layout.home_renwu_item_layout;
    }
}
