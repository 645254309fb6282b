package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.List;

/**
 * 分组（或科室、职称、费用）列表：点击选择；分组管理（mode 0）中点击改名，长按删除
 */
public class PatientGroupAdapter extends BaseAdapter {
    private final Context context;
    private final List<BasicInfo> list;
    private final int mode;
    private ArticleActionListener actionListener;

    public PatientGroupAdapter(Context context, List<BasicInfo> list, int mode) {
        this.context = context;
        this.list = list;
        this.mode = mode;
    }

    public void setActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setPadding(30, 30, 30, 30);
        textView.setText(list.get(position).getContent());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener == null) {
                    return;
                }
                if (mode == 0) {
                    actionListener.onModifyName(position);
                } else {
                    actionListener.onGroupItemClick(position);
                }
            }
        });
        if (mode == 0) {
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (actionListener != null) actionListener.showDeleteConfirm(position);
                    return true;
                }
            });
        }
        return textView;
    }
}
