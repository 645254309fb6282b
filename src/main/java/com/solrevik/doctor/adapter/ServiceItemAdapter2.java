/*
 * Shows each selectable service item as a check box labelled with its name and price, with its
 * checked state taken from the item's selected flag. A tap reports the row position through the
 * listener's onServiceItemChecked, and is dropped while no listener is set.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.solrevik.doctor.data.service.ServiceItemInfo;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.List;

/**
 * 可选的服务项目：名称、价格和是否选中，点击切换选中
 */
public class ServiceItemAdapter2 extends ZkBaseAdapter<ServiceItemInfo> {
    private ArticleActionListener actionListener;

    public ServiceItemAdapter2(Context context, List<ServiceItemInfo> items) {
        super(context, items);
    }

    public void setActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBox checkBox = new CheckBox(getContext());
        ServiceItemInfo info = getData(position);
        checkBox.setText(info.getName() + "  " + info.getPrice() + "元");
        // Every getView sets the box from isSelected, so the visual toggle from a tap lasts only
        // until the row is rebuilt unless the item's flag is changed as well.
        checkBox.setChecked(info.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onServiceItemChecked(position);
            }
        });
        return checkBox;
    }
}
