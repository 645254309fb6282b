/*
 * Binds TeamRealActivity's grid and join button fields from the inflated view, after the base
 * binding sets up the inherited views. Each lookup throws if its id is missing from the layout or
 * the view has another type.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class TeamRealActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TeamRealActivity target;

    @UiThread
    public TeamRealActivity_ViewBinding(TeamRealActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }
}
