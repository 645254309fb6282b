/*
 * Lists province, city or district names as text rows and colours the one chosen through
 * setCheckItem in the theme colour, all others in light grey.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.account.AddressInfo;

import java.util.List;

/**
 * 省、市、区下拉列表，选中项以主题色显示
 */
public class AddressAdapter extends ZkBaseAdapter<AddressInfo> {
    /**
     * -1 matches no position, so nothing is highlighted until setCheckItem is called.
     */
    private int checkItem = -1;

    public AddressAdapter(Context context, List<AddressInfo> list) {
        super(context, list);
    }

    public void setCheckItem(int position) {
        checkItem = position;
        // Rebuilds the rows so the new highlight shows at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = textRow(convertView, 30, 24, getData(position).getName());
        textView.setTextColor(getContext().getResources().getColor(position == checkItem ? R.color.bbutton_info : R.color.gray_light0));
        return textView;
    }
}
