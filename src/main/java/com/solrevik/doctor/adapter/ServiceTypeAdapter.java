package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.List;

/**
 * 服务类别，选中的类别以主题色显示
 */
public class ServiceTypeAdapter extends BaseAdapter {
    private final Context context;
    private final List<BasicInfo> types;
    private int selectedPosition;

    public ServiceTypeAdapter(Context context, List<BasicInfo> types) {
        this.context = context;
        this.types = types;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setPadding(20, 20, 20, 20);
        textView.setText(types.get(position).getContent());
        textView.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.bbutton_info : R.color.gray_light0));
        return textView;
    }
}
