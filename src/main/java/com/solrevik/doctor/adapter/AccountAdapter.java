package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.data.account.MyAccountInfo;

import java.util.List;

/**
 * 收入明细：来源、时间和金额
 */
public class AccountAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyAccountInfo> accounts;

    public AccountAdapter(Context context, List<MyAccountInfo> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setPadding(30, 24, 30, 24);
        MyAccountInfo info = accounts.get(position);
        textView.setText(info.getTitle() + "  " + info.getTime() + "  +" + info.getMoney() + "元");
        return textView;
    }
}
