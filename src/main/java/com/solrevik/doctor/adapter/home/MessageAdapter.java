/*
 * Builds ListView rows for message entries, reusing recycled rows and filling title and content
 * from the entry that ZkBaseAdapter holds at each position. A tap on the rl_friend area sends that
 * position to both optional listeners.
 */
package com.solrevik.doctor.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.ZkBaseAdapter;
import com.solrevik.doctor.data.home.SystemSmsInfo;
import com.solrevik.doctor.view.listener.ArticleActionListener;
import com.solrevik.doctor.view.listener.OnItemActionListener;

import java.util.ArrayList;

/**
 * 消息列表：type 1 为各类消息（点击打开该类消息），type 2 为一类消息的列表
 */
public class MessageAdapter extends ZkBaseAdapter<SystemSmsInfo> {
    private final LayoutInflater inflater;
    private ArticleActionListener itemListener;
    private OnItemActionListener onItemActionListener;

    public MessageAdapter(Context context, int type, ArrayList<SystemSmsInfo> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemListener(ArticleActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled one is simply refilled below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_msg_listview, parent, false);
        }
        SystemSmsInfo info = getData(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(info.getContent());
        // The listener is replaced on every call, so a recycled row reports the position it now
        // shows; either listener may be unset, and when both are set the article listener runs
        // first.
        convertView.findViewById(R.id.rl_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) itemListener.openItem(position);
                if (onItemActionListener != null) onItemActionListener.onItemClick(position);
            }
        });
        return convertView;
    }
}
