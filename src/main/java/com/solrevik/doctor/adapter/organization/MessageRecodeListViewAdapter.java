/*
 * Shows the record of sent messages. Each row holds the template content, a sent count and the
 * entry's id in textView6.
 */
package com.solrevik.doctor.adapter.organization;

import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.MessageEntity;

public class MessageRecodeListViewAdapter extends RecyclerAdapter<MessageEntity> {

    public MessageRecodeListViewAdapter(int mLayoutResId) {
        super(mLayoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder helper, int position, MessageEntity item) {
        TextView countText = helper.findViewById(R.id.textView7);
        TextView valText = helper.findViewById(R.id.textView6);
        TextView mesageDesc = helper.findViewById(R.id.message_desc);
        // The count is placed inside a fixed phrase; for example, getCurrentCnt 12 shows 已发送12人
        // (sent to 12 people).
        countText.setText("已发送" + item.getCurrentCnt() + "人");
        mesageDesc.setText(item.getTemplateContent());
        valText.setText(item.getId());
    }
}
