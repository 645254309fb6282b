/*
 * Adapter for PatientInfo rows using the layout passed to the constructor; onBindData changes no
 * views, so rows show the layout as inflated.
 */
package com.solrevik.doctor.adapter.doctor;

import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.PatientInfo;

public class PatientVisitAdapter extends RecyclerAdapter<PatientInfo> {
    public PatientVisitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, PatientInfo item) {

    }
}
