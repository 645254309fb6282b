/*
 * Finds the recycler view and the add button by id in the inflated layout and assigns them to
 * ClinicBulletinActivity's fields, after the base binding has run. findRequiredViewAsType fails if
 * either id is missing or has the wrong view type.
 */
package com.solrevik.doctor.activity.organization.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class ClinicBulletinActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClinicBulletinActivity target;

    @UiThread
    public ClinicBulletinActivity_ViewBinding(ClinicBulletinActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
        target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", Button.class);
    }
}
