/*
 * Fills one manager row for each JigouGuangjiaVo.data1 item with the manager name, a
 * customer-count line, the title in the zhiwei view, and an avatar loaded through GlideUtils.
 */
package com.solrevik.doctor.adapter;

import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.doctor.JigouGuangjiaVo;
import com.solrevik.doctor.view.CircleImageView;

public class GuangjiaKehu1Adapter extends RecyclerAdapter<JigouGuangjiaVo.data1> {


    public GuangjiaKehu1Adapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, JigouGuangjiaVo.data1 item) {
        CircleImageView message_image = (CircleImageView) viewHolder.findViewById(R.id.message_image);

        TextView message_title = (TextView) viewHolder.findViewById(R.id.message_title);
        TextView message_desc = (TextView) viewHolder.findViewById(R.id.message_desc);

        TextView tv_title = (TextView) viewHolder.findViewById(R.id.zhiwei);
        message_title.setText(item.getManagerName());
        // For example, a count of 8 shows "管家客户: 8人"; the count is joined to the text as it is.
        message_desc.setText("管家客户: "+item.getConsumerCount() + "人");

        tv_title.setText(item.getTitle());

        GlideUtils.getInstance().loadAvatar(viewHolder.getContext(), item.getAvatar(), message_image);
    }
}
