package com.solrevik.doctor.adapter.organization;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.SystemSmsInfo;
import com.solrevik.doctor.view.BadgeView;

import java.text.DecimalFormat;

public class MessageListViewAdapter extends RecyclerAdapter<SystemSmsInfo> {
    DecimalFormat mFormat;

    public MessageListViewAdapter(int mLayoutResId) {
        super(mLayoutResId);
        // The pattern has no decimal places, so formatting turns the unread count into a
        // whole-number string, e.g. 3.0 gives "3".
        mFormat = new DecimalFormat("######");
    }

    @Override
    protected void onBindData(RecyclerViewHolder helper, int position, SystemSmsInfo info) {
        ImageView messageImage = helper.findViewById(R.id.message_image);
        TextView mesageTitle = helper.findViewById(R.id.message_title);
        TextView mesageDesc = helper.findViewById(R.id.message_desc);
        TextView mesageTime = helper.findViewById(R.id.message_time);
        messageImage.setVisibility(View.VISIBLE);
        // Types 1 and 4 share the system icon, and 3 and 5 share yueyue_message. Type 7 has its
        // own icon. 2, 6 and any unknown type fall back to zhixun_message.
        int type = info.getMessageType();
        if (type == 1) {
            messageImage.setImageResource(R.drawable.system_message);
        } else if (type == 2) {
            messageImage.setImageResource(R.drawable.zhixun_message);
        } else if (type == 3) {
            messageImage.setImageResource(R.drawable.yueyue_message);
        } else if (type == 4) {
            messageImage.setImageResource(R.drawable.system_message);
        } else if (type == 5) {
            messageImage.setImageResource(R.drawable.yueyue_message);
        } else if (type == 7) {
            messageImage.setImageResource(R.drawable.guangjia_message);
        } else {
            messageImage.setImageResource(R.drawable.zhixun_message);
        }
        BadgeView badgeView = new BadgeView(helper.getContext());
        badgeView.setTargetView(messageImage);
        try {
            // An empty or missing count shows 0. A non-numeric string throws, and the catch falls
            // back to 0 as well.
            badgeView.setBadgeCount(Integer.valueOf(mFormat.format(!TextUtils.isEmpty(info.getNotReadNum()) ? Double.valueOf(info.getNotReadNum()) : 0.00)));
        } catch (Exception e) {
            e.printStackTrace();
            badgeView.setBadgeCount(0);
        }
        // A nonzero read state shows the title in the item text color. Zero shows it in black.
        if (info.getReadState() != 0) {
            mesageTitle.setTextColor(helper.getContext().getResources().getColor(R.color.item_text_color));
        } else {
            mesageTitle.setTextColor(helper.getContext().getResources().getColor(R.color.black));
        }
        mesageTitle.setText(info.getMessageTitle());
        mesageDesc.setText(info.getMessageContent());
        mesageTime.setText(info.getCreateTime());
    }
}
