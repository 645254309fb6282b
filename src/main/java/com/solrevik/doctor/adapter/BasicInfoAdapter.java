package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.List;

/**
 * 信息格子：每项显示其内容
 */
public class BasicInfoAdapter extends BaseAdapter {
    private final Context context;
    private final List<BasicInfo> list;

    public BasicInfoAdapter(Context context, List<BasicInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setPadding(10, 10, 10, 10);
        textView.setText(list.get(position).getContent());
        return textView;
    }
}
