/*
 * Binds BankSelectActivity's bank list from the inflated layout, after the base class has done its
 * own binding. The lookup is required and typed, so a missing id, or a view that isn't an
 * XRecyclerView, fails at bind time.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class BankSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BankSelectActivity target;

    @UiThread
    public BankSelectActivity_ViewBinding(BankSelectActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mQcodeListview = Utils.findRequiredViewAsType(source, R.id.erweima_listview, "field 'mQcodeListview'",
                XRecyclerView.class);
    }

}
