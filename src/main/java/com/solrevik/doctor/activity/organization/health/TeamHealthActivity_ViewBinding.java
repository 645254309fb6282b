/*
 * Binds TeamHealthActivity's XRecyclerView field from the inflated view, after the base binding
 * has set up the inherited toolbar views.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class TeamHealthActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TeamHealthActivity target;

    @UiThread
    public TeamHealthActivity_ViewBinding(TeamHealthActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the XRecyclerView id is missing from the layout or the view has another type.
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    }
}
