/*
 * Builds a row for each team member, with the member's content and title as text followed by
 * action buttons. getView lays out the text, then calls the overridable addActions, which here
 * adds a single 移除 button. Subclasses can swap the buttons and still reuse addRemove. Button taps
 * report the row position to the ArticleActionListener.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.data.group.DoctorNurseItem;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.List;

/**
 * 团队成员：姓名、职称和移除按钮
 */
public class GroupMemberAdapter extends ZkBaseAdapter<DoctorNurseItem> {
    /**
     * Protected so buttons added by a subclass can report to the same listener; it is null until
     * setActionListener, and each click checks it.
     */
    protected ArticleActionListener actionListener;

    public GroupMemberAdapter(Context context, List<DoctorNurseItem> members) {
        super(context, members);
    }

    public void setActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(20, 20, 20, 20);
        TextView name = new TextView(getContext());
        name.setText(getData(position).getContent() + "  " + getData(position).getTitle());
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Called after the text view is added, so the buttons sit to its right in the order
        // addActions adds them.
        addActions(row, position);
        return row;
    }

    /** The row's buttons: here only remove. */
    protected void addActions(LinearLayout row, int position) {
        addRemove(row, position, "移除");
    }

    /**
     * Adds one button with the given label that asks the listener to showRemoveDialog for this
     * position; because the label is a parameter, a subclass can reuse it for a reject button.
     */
    protected void addRemove(LinearLayout row, final int position, String text) {
        Button remove = new Button(getContext());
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
