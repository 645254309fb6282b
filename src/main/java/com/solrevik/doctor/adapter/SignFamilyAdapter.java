package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.data.sign.manager.SignPatientItemInfo;

import java.util.List;

/**
 * 签约人的家庭成员：姓名和身份证号
 */
public class SignFamilyAdapter extends BaseAdapter {
    private final List<SignPatientItemInfo> members;
    private final Context context;

    public SignFamilyAdapter(List<SignPatientItemInfo> members, Context context) {
        this.members = members;
        this.context = context;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setPadding(30, 24, 30, 24);
        textView.setText(members.get(position).getPatientName() + "  " + members.get(position).getIdCard());
        return textView;
    }
}
