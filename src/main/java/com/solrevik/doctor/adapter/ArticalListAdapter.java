package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.data.artical.ArticalDetailInfo;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.List;

/**
 * 文章列表：标题和阅读数，点击打开，另有推送和删除按钮
 */
public class ArticalListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ArticalDetailInfo> articles;
    private ArticleActionListener actionListener;

    public ArticalListAdapter(Context context, List<ArticalDetailInfo> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(20, 20, 20, 20);
        TextView title = new TextView(context);
        title.setText(articles.get(position).getTitle() + "  " + articles.get(position).getReadCount());
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button push = new Button(context);
        push.setText("推送");
        row.addView(push);
        Button delete = new Button(context);
        delete.setText("删除");
        row.addView(delete);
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
