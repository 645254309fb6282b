/*
 * Builds a horizontal row for each article, with the title and read count on the left and push and
 * delete buttons on the right. Taps are not acted on here. The title, the push button and the
 * delete button each pass the row position to the ArticleActionListener given to
 * setActionListener, through openItem, onGroupClick and onDeleteClick. While no listener is set,
 * taps do nothing.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.data.artical.ArticalDetailInfo;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.List;

/**
 * 文章列表：标题和阅读数，点击打开，另有推送和删除按钮
 */
public class ArticalListAdapter extends ZkBaseAdapter<ArticalDetailInfo> {
    /**
     * Null until setActionListener is called, and every click handler checks it before use.
     */
    private ArticleActionListener actionListener;

    public ArticalListAdapter(Context context, List<ArticalDetailInfo> articles) {
        super(context, articles);
    }

    public void setActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(20, 20, 20, 20);
        TextView title = new TextView(getContext());
        title.setText(getData(position).getTitle() + "  " + getData(position).getReadCount());
        // Width 0 with weight 1 gives the title all the width the two buttons leave, which pushes
        // the buttons to the right edge.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button push = new Button(getContext());
        push.setText("推送");
        row.addView(push);
        Button delete = new Button(getContext());
        delete.setText("删除");
        row.addView(delete);
        // The position is final, so each handler captures it and reports the position this row was
        // built for.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.openItem(position);
            }
        });
        push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onGroupClick(position);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onDeleteClick(position);
            }
        });
        return row;
    }
}
