/*
 * Shows article category names as text rows, colouring the position given by setSelectedPosition
 * in the theme colour and the rest in light grey.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.artical.ArticalClassInfo;

import java.util.List;

/**
 * 文章分类标签，选中的分类以主题色显示
 */
public class ArticalClassAdapter extends ZkBaseAdapter<ArticalClassInfo> {
    /**
     * Starts at 0, so the first category is highlighted until another position is set.
     */
    private int selectedPosition;

    public ArticalClassAdapter(Context context, List<ArticalClassInfo> classes) {
        super(context, classes);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; the colours change the next time the list rebuilds its rows.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = textRow(convertView, 20, 20, getData(position).getName());
        textView.setTextColor(getContext().getResources().getColor(position == selectedPosition ? R.color.bbutton_info : R.color.gray_light0));
        return textView;
    }
}
