/*
 * Binds ongoing consultations to recycler rows with avatar, name, last message and time. Each bind
 * also attaches a count badge to the avatar, whose number is parsed from getNun.
 */
package com.solrevik.doctor.adapter.organization;

import android.text.TextUtils;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.doctor.DocNoFinishAskVo;
import com.solrevik.doctor.view.BadgeView;
import com.solrevik.doctor.view.CircleImageView;

/**
 * 正在问诊
 */
public class ConsultingAdapter extends RecyclerAdapter<DocNoFinishAskVo> {
    public ConsultingAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, int position, DocNoFinishAskVo item) {
        CircleImageView avatar = (CircleImageView)holder.findViewById(R.id.message_image);
        // A new BadgeView is built on every bind with 9 as its text size.
        BadgeView badge = new BadgeView(holder.getContext());
        badge.setTextSize(9);
        badge.setTargetView(avatar);
        // Gravity.TOP | Gravity.RIGHT
        badge.setBadgeGravity(53);
        TextView name = (TextView) holder.findViewById(R.id.message_title);
        TextView lastRecord = (TextView) holder.findViewById(R.id.message_desc);
        TextView creatTime = (TextView) holder.findViewById(R.id.message_time);
        name.setText(item.getPeopleName());
        lastRecord.setText(item.getLastRecord());
        creatTime.setText(item.getCreateTime());
        GlideUtils.getInstance().loadAvatar(holder.getContext(), item.getAvatar(), avatar);
        // Null or empty text gives a count of 0; otherwise Integer.parseInt is used, and it throws
        // NumberFormatException for non-numeric text.
        if (TextUtils.isEmpty(item.getNun())) {
            badge.setBadgeCount(0);
        } else {
            badge.setBadgeCount(Integer.parseInt(item.getNun()));
        }
    }
}
