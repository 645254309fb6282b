/*
 * Fills one report row for each AnomalyEntity.data item, which the RecyclerAdapter base passes to
 * onBindData for each position. A row shows the avatar, patient name, package name with days left,
 * symptom text, and sending time followed by a label chosen from the report type.
 */
package com.solrevik.doctor.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.AnomalyEntity;
import com.solrevik.doctor.view.CircleImageView;

public class BaogaoAdapter extends RecyclerAdapter<AnomalyEntity.data> {


    public BaogaoAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, AnomalyEntity.data item) {

        TextView tv_name = (TextView) viewHolder.findViewById(R.id.tv_name);

        TextView tv_detail = (TextView) viewHolder.findViewById(R.id.tv_detail);

        CircleImageView icon = (CircleImageView) viewHolder.findViewById(R.id.image);

        TextView message_time = (TextView) viewHolder.findViewById(R.id.fdsdfsdfsfdsf);

        TextView tv_symptom = (TextView) viewHolder.findViewById(R.id.fdsfsdfdsfds);

        // With an empty avatar no load is started, and the image view is left unchanged.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtils.getInstance().loadAvatar(viewHolder.getContext(), item.getAvatar(), icon);
        }

        tv_name.setText(item.getRealName());


        // For example, package "A" with daynum 5 shows "A 【5天后到期】".
        tv_detail.setText(item.getPname() + " 【" + item.getDaynum() + "天后到期】");

        tv_symptom.setText(item.getSymptonDescription());


        // Report types "2" and "0" each have their own label; any other value, including null,
        // gets the third label.
        if (TextUtils.equals("2", item.getReportType())) {


            message_time.setText(item.getSendingTime() + "  电子病历");

        } else if (TextUtils.equals("0", item.getReportType())) {


            message_time.setText(item.getSendingTime() + "  检查报告");

        } else {
            message_time.setText(item.getSendingTime() + "  体检报告");
        }

    }
}
