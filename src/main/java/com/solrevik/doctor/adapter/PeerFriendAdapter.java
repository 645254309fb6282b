/*
 * Shows peers supplied by a ListItemClickListener, which serves both the items and their display
 * text by position. The count is found by asking for items from 0 upward until the first null, so
 * the source must return null past its last item.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.view.listener.ListItemClickListener;

/**
 * 同行列表：项与文字由页面提供，到第一个空项为止
 */
public class PeerFriendAdapter extends BaseAdapter {
    private final Context context;
    private final ListItemClickListener source;

    public PeerFriendAdapter(Context context, ListItemClickListener source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public int getCount() {
        // Recounted on every call. For example, items at 0, 1 and 2 with null at 3 give 3, and a
        // null at 0 gives an empty list.
        int count = 0;
        while (source.getItem(count) != null) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return source.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is passed in.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setPadding(30, 24, 30, 24);
        textView.setText(source.getItemText(position));
        return textView;
    }
}
