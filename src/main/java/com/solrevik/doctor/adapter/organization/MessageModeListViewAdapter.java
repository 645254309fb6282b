/*
 * Shows message templates, one row each, with only the template content placed in message_desc.
 */
package com.solrevik.doctor.adapter.organization;

import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.MessageEntity;

public class MessageModeListViewAdapter extends RecyclerAdapter<MessageEntity> {

    public MessageModeListViewAdapter(int mLayoutResId) {
        super(mLayoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder helper, int position, MessageEntity item) {
        TextView mesageDesc = helper.findViewById(R.id.message_desc);
        // A null template content shows an empty row.
        mesageDesc.setText(item.getTemplateContent());
    }
}
