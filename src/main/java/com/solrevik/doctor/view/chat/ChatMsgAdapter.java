package com.solrevik.doctor.view.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * 聊天消息列表：每条显示时间，以及文字或图片
 */
public class ChatMsgAdapter extends BaseAdapter {
    private final Context context;
    private final LinkedList<ChatMsgInfo> messages;

    public ChatMsgAdapter(Context context, LinkedList<ChatMsgInfo> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMsgInfo msg = messages.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(20, 10, 20, 10);
        TextView time = new TextView(context);
        time.setText(msg.getTime());
        row.addView(time);
        if (msg.getAvatar() != null) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(msg.getAvatar());
            row.addView(image);
        } else if (msg.getText() != null) {
            TextView text = new TextView(context);
            text.setText(msg.getText());
            row.addView(text);
        }
        return row;
    }
}
