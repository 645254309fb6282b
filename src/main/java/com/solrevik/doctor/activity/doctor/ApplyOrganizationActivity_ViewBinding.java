/*
 * Binds ApplyOrganizationActivity's list and search field from the inflated view, after the base
 * class has done its own binding. Both lookups are required and typed, so a layout that lacks
 * either id, or holds a view of the wrong type under it, fails at bind time with a message naming
 * the field.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class ApplyOrganizationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ApplyOrganizationActivity target;

    @UiThread
    public ApplyOrganizationActivity_ViewBinding(ApplyOrganizationActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSearchEv = Utils.findRequiredViewAsType(source, R.id.search_bar_text, "field 'mSearchEv'",
                EditText.class);
    }

}
