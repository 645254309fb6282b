/*
 * Shows each income record as one text row built by the shared textRow helper from its title, time
 * and money, with a plus sign before the amount and 元 after it.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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
        MyAccountInfo info = getData(position);
        // Parts are joined with two spaces, so money 50 ends the line as "+50元".
        return textRow(convertView, 30, 24, info.getTitle() + "  " + info.getTime() + "  +" + info.getMoney() + "元");
    }
}
