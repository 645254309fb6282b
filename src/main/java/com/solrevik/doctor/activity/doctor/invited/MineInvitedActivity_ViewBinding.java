/*
 * Binds the three views of MineInvitedActivity from the inflated layout, after the base binding
 * has run.
 */
package com.solrevik.doctor.activity.doctor.invited;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class MineInvitedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MineInvitedActivity target;

    @UiThread
    public MineInvitedActivity_ViewBinding(MineInvitedActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from the layout
        // or holds a different view type, so layout changes must keep these ids and types.
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }
}
