/*
 * Binds message entries with a title, content, an optional picture and a relative creation time.
 * One adapter-wide messageType decides whether each row's detail_layout is shown. Types 1, 3 and 4
 * hide it; any other type, including the default 0, shows it.
 */
package com.solrevik.doctor.adapter.organization;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.common.MessageEntity;

public class MessageSecondListViewAdapter extends RecyclerAdapter<MessageEntity> {
    /**
     * Applies to every row and defaults to 0 until setMessageType is called. Rows already on
     * screen keep their layout until they are bound again.
     */
    int messageType;

    public void setMessageType(int type) {
        this.messageType = type;
    }

    //构造方法
    public MessageSecondListViewAdapter(int mLayoutResId) {
        super(mLayoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder helper, int position, MessageEntity item) {
        ImageView messageImage = helper.findViewById(R.id.message_image);
        TextView mesageTitle = helper.findViewById(R.id.message_title);
        TextView mesageDesc = helper.findViewById(R.id.message_desc);
        TextView mesageTime = helper.findViewById(R.id.message_time);
        View detailLayout = helper.findViewById(R.id.detail_layout);
        // For example, type 2 keeps the detail area visible, while type 3 hides it.
        if (messageType == 1 || messageType == 4 || messageType == 3) {
            detailLayout.setVisibility(View.GONE);
        } else {
            detailLayout.setVisibility(View.VISIBLE);
        }
        mesageTitle.setText(item.getTitle());
        mesageDesc.setText(item.getContent());
        // With an empty or null picture URL the image view is hidden, so the row has no empty
        // space where the picture would be.
        messageImage.setVisibility(TextUtils.isEmpty(item.getPic()) ? View.GONE : View.VISIBLE);
        GlideUtils.getInstance().loadWithPlaceholder(helper.getContext(), messageImage, item.getPic());
        // createTime is shown relative to now rather than as an absolute timestamp.
        mesageTime.setText(StringUtils.formatTimeAgo(item.getCreateTime()));
    }
}
