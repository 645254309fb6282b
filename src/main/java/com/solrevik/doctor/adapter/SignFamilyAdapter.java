package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.data.sign.manager.SignPatientItemInfo;

import java.util.List;

/**
 * 签约人的家庭成员：姓名和身份证号
 */
public class SignFamilyAdapter extends ZkBaseAdapter<SignPatientItemInfo> {

    public SignFamilyAdapter(List<SignPatientItemInfo> members, Context context) {
        super(context, members);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(getContext()) : (TextView) convertView;
        textView.setPadding(30, 24, 30, 24);
        textView.setText(getData(position).getPatientName() + "  " + getData(position).getIdCard());
        return textView;
    }
}
