/*
 * Shows service categories as text rows, colouring the position given by setSelectedPosition in
 * the theme colour and all others in light grey.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.List;

/**
 * 服务类别，选中的类别以主题色显示
 */
public class ServiceTypeAdapter extends ZkBaseAdapter<BasicInfo> {
    /**
     * Starts at 0, so the first category is highlighted until another position is set.
     */
    private int selectedPosition;

    public ServiceTypeAdapter(Context context, List<BasicInfo> types) {
        super(context, types);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; the colours change when the list next rebuilds its rows.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = textRow(convertView, 20, 20, getData(position).getContent());
        textView.setTextColor(getContext().getResources().getColor(position == selectedPosition ? R.color.bbutton_info : R.color.gray_light0));
        return textView;
    }
}
