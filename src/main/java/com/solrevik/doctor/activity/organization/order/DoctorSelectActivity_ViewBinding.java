/*
 * Wires DoctorSelectActivity's list field after the parent binding has run. The constructor passes
 * the target and root view up, keeps the target, then looks up the list view by id and assigns it
 * to mQcodeListview.
 */
package com.solrevik.doctor.activity.organization.order;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class DoctorSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DoctorSelectActivity target;

    @UiThread
    public DoctorSelectActivity_ViewBinding(DoctorSelectActivity target, View source) {
        super(target, source);
        this.target = target;

        // Butter Knife throws here if source has no view with this id or the view is not an
        // XRecyclerView. The quoted field name only appears in that error message.
        target.mQcodeListview = Utils.findRequiredViewAsType(source, R.id.erweima_listview,"field 'mQcodeListview'",XRecyclerView.class);
    }
}
