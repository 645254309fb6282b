/*
 * Fills one patient-case row for each PatientCasesEntity.data item. A row shows the sending time,
 * a label chosen from the report type, the symptom description, and a marker view that the read
 * flag shows or hides.
 */
package com.solrevik.doctor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.PatientCasesEntity;

public class BaogaoOnewAdapter extends RecyclerAdapter<PatientCasesEntity.data> {


    public BaogaoOnewAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, PatientCasesEntity.data item) {

        TextView tv_date = (TextView) viewHolder.findViewById(R.id.tv_date);

        TextView tv_describe = (TextView) viewHolder.findViewById(R.id.tv_describe);

        TextView tv_name = (TextView) viewHolder.findViewById(R.id.tv_name);
        tv_date.setText(item.getSENDING_TIME());

        // "2" and "0" each have their own label and any other value falls to the third; the
        // leading spaces are part of the label text.
        if (TextUtils.equals("2", item.getREPORT_TYPE())) {


            tv_name.setText(  "  电子病历");

        } else if (TextUtils.equals("0", item.getREPORT_TYPE())) {


            tv_name.setText( "  检查报告");

        } else {
            tv_name.setText(  "  体检报告");
        }
        tv_describe.setText(item.getSYMPTOM_DESCRIPTION());
        TextView tv_namdde = (TextView) viewHolder.findViewById(R.id.tv_namdde);
        // The marker is hidden only when the read flag is exactly "0"; null or any other value
        // shows it.
        if (TextUtils.equals(item.getIS_READ(), "0")) {
            tv_namdde.setVisibility(View.GONE);
        } else {
            tv_namdde.setVisibility(View.VISIBLE);
        }

    }
}
