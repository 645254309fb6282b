/*
 * Binds ServiceManagerActivity's list and phone field by id after the base binding;
 * findRequiredViewAsType throws if either view is missing from the layout or has another type.
 */
package com.solrevik.doctor.activity.organization.service;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class ServiceManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ServiceManagerActivity target;

    @UiThread
    public ServiceManagerActivity_ViewBinding(ServiceManagerActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mQcodeListview = Utils.findRequiredViewAsType(source, R.id.erweima_listview, "field 'mQcodeListview'", XRecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.dfsfsdfdsfdsfds, "field 'editText'", EditText.class);
    }
}
