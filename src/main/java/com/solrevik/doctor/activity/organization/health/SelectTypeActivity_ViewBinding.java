/*
 * Binds SelectTypeActivity's RecyclerView field from the inflated view, after the base binding has
 * set up the inherited toolbar views.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class SelectTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectTypeActivity target;

    @UiThread
    public SelectTypeActivity_ViewBinding(SelectTypeActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if recyclerView is missing from the layout or is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }
}
