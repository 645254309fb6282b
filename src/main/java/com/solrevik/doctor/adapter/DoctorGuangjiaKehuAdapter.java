/*
 * Fills one customer row for each GuangjiaVo.data item with avatar, name and package expiry text,
 * and wires two taps. Tapping the row body opens KehuDetailActivity for that user. Tapping the
 * message_time view opens a conversation by phone number. The holder and item are final so the
 * click listeners can capture them.
 */
package com.solrevik.doctor.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.health.KehuDetailActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.doctor.GuangjiaVo;
import com.solrevik.doctor.view.CircleImageView;

public class DoctorGuangjiaKehuAdapter extends RecyclerAdapter<GuangjiaVo.data> {

    public DoctorGuangjiaKehuAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(final RecyclerViewHolder viewHolder, int position,final  GuangjiaVo.data item) {
        CircleImageView message_image = (CircleImageView) viewHolder.findViewById(R.id.message_image);

        TextView message_title = (TextView) viewHolder.findViewById(R.id.message_title);
        TextView message_desc = (TextView) viewHolder.findViewById(R.id.message_desc);

        // For example, package "A" with daynum 3 shows "A 【3天到期】".
        message_desc.setText(item.getP_NAME() + " 【" + item.getDaynum() + "天到期】");

        message_title.setText(item.getREAL_NAME());

        GlideUtils.getInstance().loadAvatar(viewHolder.getContext(), item.getAVATAR(), message_image);


        // The listener is set again on every bind and replaces the one left by the row this view
        // showed before, so a tap always uses the current item.
        viewHolder.findViewById(R.id.messagecontest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(viewHolder.getContext(), KehuDetailActivity.class);
                // The "id" extra carries the user id, not the row position.
                intent.putExtra("id", item.getUSER_ID());
                viewHolder.getContext().startActivity(intent);
            }
        });


        viewHolder.findViewById(R.id.message_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no phone number the tap does nothing.
                if (!TextUtils.isEmpty(item.getPhone()))
                    IntentHelper.openConversation(viewHolder.getContext(), false, item.getPhone());

            }
        });
    }
}
