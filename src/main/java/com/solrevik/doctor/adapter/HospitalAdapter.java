/*
 * Lists institutions by their content text and reports a tap on a row to the listener's
 * onHospitalSelected with that row's position. While no listener is set, taps are ignored.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.List;

/**
 * 机构列表，点击一项即选中该机构
 */
public class HospitalAdapter extends ZkBaseAdapter<BasicInfo> {
    private ArticleActionListener actionListener;

    public HospitalAdapter(Context context, List<BasicInfo> list) {
        super(context, list);
    }

    public void setActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView = textRow(convertView, 30, 30, getData(position).getContent());
        // A new click handler is set on every getView call, so the row reports the position it was
        // last bound to.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onHospitalSelected(position);
            }
        });
        return textView;
    }
}
