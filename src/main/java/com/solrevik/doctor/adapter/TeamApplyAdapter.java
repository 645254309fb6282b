/*
 * Reuses the member row of GroupMemberAdapter but replaces its buttons. 同意 calls acceptMember, and
 * 拒绝 reuses addRemove, so it goes to showRemoveDialog.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrevik.doctor.data.group.DoctorNurseItem;

import java.util.List;

/**
 * 入队申请：姓名、职称和同意、拒绝按钮
 */
public class TeamApplyAdapter extends GroupMemberAdapter {

    public TeamApplyAdapter(Context context, List<DoctorNurseItem> members) {
        super(context, members);
    }

    @Override
    protected void addActions(LinearLayout row, final int position) {
        Button accept = new Button(getContext());
        accept.setText("同意");
        row.addView(accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.acceptMember(position);
            }
        });
        // Added after accept, so reject sits at the far right of the row.
        addRemove(row, position, "拒绝");
    }
}
