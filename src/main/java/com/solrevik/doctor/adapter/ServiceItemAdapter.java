/*
 * Lists nursing service items as one text row each, showing the content and the price followed by
 * 元, and passes a tap to the listener's onItemClick with the row position. While no listener has
 * been set, nothing happens on a tap.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.data.service.DoctorNurseServiceItem;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.List;

/**
 * 护理服务项目：名称和价格，点击交给监听者
 */
public class ServiceItemAdapter extends ZkBaseAdapter<DoctorNurseServiceItem> {
    private ArticleActionListener articleActionListener;

    public ServiceItemAdapter(Context context, List<DoctorNurseServiceItem> items) {
        super(context, items);
    }

    public void setArticleActionListener(ArticleActionListener articleActionListener) {
        this.articleActionListener = articleActionListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Parts are joined with two spaces, so price 30 ends the row as "30元".
        TextView textView = textRow(convertView, 30, 30, getData(position).getContent() + "  " + getData(position).getPrice() + "元");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, so the listener looks the item up in its own copy
                // of the list.
                if (articleActionListener != null) articleActionListener.onItemClick(position);
            }
        });
        return textView;
    }
}
