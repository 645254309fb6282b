/*
 * Binds the four count views of OrderManagerActivity after the parent binding has run. Each lookup
 * uses a layout id and assigns the matching mTextView field on the target. The activity's initView
 * and onResume then use these fields.
 */
package com.solrevik.doctor.activity.organization.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class OrderManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderManagerActivity target;

    @UiThread
    public OrderManagerActivity_ViewBinding(OrderManagerActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if its id is missing from source or the view is not a TextView, so
        // the layout must contain all four ids.
        target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.fdsafsdafsdaf,"field 'mTextView1'",TextView.class);
        target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.fdsafsdaf32sdaf,"field 'mTextView2'",TextView.class);
        target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.fdsafsdaf33332sdaf,"field 'mTextView3'",TextView.class);
        target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.fdsafsda3333f33332sdaf,"field 'mTextView4'",TextView.class);
    }
}
