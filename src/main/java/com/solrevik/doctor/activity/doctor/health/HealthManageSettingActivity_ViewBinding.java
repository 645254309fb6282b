/*
 * Finds the RecyclerView and the swipe-refresh layout of HealthManageSettingActivity by id and
 * assigns them to its fields after the base binding runs.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class HealthManageSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HealthManageSettingActivity target;

    @UiThread
    public HealthManageSettingActivity_ViewBinding(HealthManageSettingActivity target, View view) {
        super(target, view);
        this.target = target;

        // Each lookup fails with a message naming the field if the id is absent or the view has
        // another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

}
