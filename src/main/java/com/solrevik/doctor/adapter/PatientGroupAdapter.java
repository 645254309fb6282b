/*
 * Lists groups, departments, titles or fees as text rows and turns taps into calls on an
 * ArticleActionListener. The mode passed at construction decides what a tap means. In mode 0 a tap
 * asks to rename the item and a long press asks to confirm deleting it. In any other mode a tap
 * reports the item as chosen, and no long-press handler is set.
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
 * 分组（或科室、职称、费用）列表：点击选择；分组管理（mode 0）中点击改名，长按删除
 */
public class PatientGroupAdapter extends ZkBaseAdapter<BasicInfo> {
    /**
     * 0 means group management and any other value means plain selection; it is fixed for the life
     * of the adapter.
     */
    private final int mode;
    private ArticleActionListener actionListener;

    public PatientGroupAdapter(Context context, List<BasicInfo> list, int mode) {
        super(context, list);
        this.mode = mode;
    }

    public void setActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView = textRow(convertView, 30, 30, getData(position).getContent());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap is dropped, whatever the mode.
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
                    // Returning true consumes the long press, so no ordinary click is reported
                    // after it.
                    return true;
                }
            });
        }
        return textView;
    }
}
