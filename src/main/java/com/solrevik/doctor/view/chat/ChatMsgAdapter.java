/*
 * Turns each ChatMsgInfo into a vertical row showing its time, followed by its image if it has
 * one, otherwise its text.
 */
package com.solrevik.doctor.view.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.adapter.ZkBaseAdapter;

import java.util.LinkedList;

/**
 * 聊天消息列表：每条显示时间，以及文字或图片
 */
public class ChatMsgAdapter extends ZkBaseAdapter<ChatMsgInfo> {

    public ChatMsgAdapter(Context context, LinkedList<ChatMsgInfo> messages) {
        super(context, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMsgInfo msg = getData(position);
        // A new row is built on every call and convertView is not used, so nothing from a previous
        // message carries over.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(20, 10, 20, 10);
        TextView time = new TextView(getContext());
        time.setText(msg.getTime());
        row.addView(time);
        // The image wins over the text; when both are null, only the time is shown.
        if (msg.getAvatar() != null) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(msg.getAvatar());
            row.addView(image);
        } else if (msg.getText() != null) {
            TextView text = new TextView(getContext());
            text.setText(msg.getText());
            row.addView(text);
        }
        return row;
    }
}
