package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.data.account.MyAccountInfo;

import java.util.List;

/**
 * 收入明细：来源、时间和金额
 */
public class AccountAdapter extends ZkBaseAdapter<MyAccountInfo> {

    public AccountAdapter(Context context, List<MyAccountInfo> accounts) {
        super(context, accounts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(getContext()) : (TextView) convertView;
        textView.setPadding(30, 24, 30, 24);
        MyAccountInfo info = getData(position);
        textView.setText(info.getTitle() + "  " + info.getTime() + "  +" + info.getMoney() + "元");
        return textView;
    }
}
