/*
 * Shows each BasicInfo item's content text as one plain row, built by the shared textRow helper
 * with both padding values set to 10.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.List;

/**
 * 信息格子：每项显示其内容
 */
public class BasicInfoAdapter extends ZkBaseAdapter<BasicInfo> {

    public BasicInfoAdapter(Context context, List<BasicInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return textRow(convertView, 10, 10, getData(position).getContent());
    }
}
