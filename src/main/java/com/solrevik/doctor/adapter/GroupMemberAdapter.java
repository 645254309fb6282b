package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.data.group.DoctorNurseItem;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.List;

/**
 * 团队成员：姓名、职称和移除按钮
 */
public class GroupMemberAdapter extends BaseAdapter {
    protected final Context context;
    private final List<DoctorNurseItem> members;
    protected ArticleActionListener actionListener;

    public GroupMemberAdapter(Context context, List<DoctorNurseItem> members) {
        this.context = context;
        this.members = members;
    }

    public void setActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(20, 20, 20, 20);
        TextView name = new TextView(context);
        name.setText(members.get(position).getContent() + "  " + members.get(position).getTitle());
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addActions(row, position);
        return row;
    }

    /** The row's buttons: here only remove. */
    protected void addActions(LinearLayout row, int position) {
        addRemove(row, position, "移除");
    }

    protected void addRemove(LinearLayout row, final int position, String text) {
        Button remove = new Button(context);
        remove.setText(text);
        row.addView(remove);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.showRemoveDialog(position);
            }
        });
    }
}
