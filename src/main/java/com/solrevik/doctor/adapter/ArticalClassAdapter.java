package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.artical.ArticalClassInfo;

import java.util.List;

/**
 * 文章分类标签，选中的分类以主题色显示
 */
public class ArticalClassAdapter extends BaseAdapter {
    private final Context context;
    private final List<ArticalClassInfo> classes;
    private int selectedPosition;

    public ArticalClassAdapter(Context context, List<ArticalClassInfo> classes) {
        this.context = context;
        this.classes = classes;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setPadding(20, 20, 20, 20);
        textView.setText(classes.get(position).getName());
        textView.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.bbutton_info : R.color.gray_light0));
        return textView;
    }
}
