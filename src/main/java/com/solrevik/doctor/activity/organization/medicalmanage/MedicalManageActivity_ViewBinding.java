/*
 * Fills the activity's bound view fields by resource id, after the base binding has run with the
 * same target and source. findRequiredView and findRequiredViewAsType throw when an id is missing,
 * and the latter also throws when the view has the wrong type, so the bound view hierarchy must
 * contain all five ids.
 */
package com.solrevik.doctor.activity.organization.medicalmanage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class MedicalManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MedicalManageActivity target;

  @UiThread
  public MedicalManageActivity_ViewBinding(MedicalManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mDoctorNumberTv = Utils.findRequiredViewAsType(source, R.id.doctor_number, "field 'mDoctorNumberTv'", TextView.class);
    target.mNurseNumberTv = Utils.findRequiredViewAsType(source, R.id.nurse_number, "field 'mNurseNumberTv'", TextView.class);
    target.mApplyNumberTv = Utils.findRequiredViewAsType(source, R.id.apply_number, "field 'mApplyNumberTv'", TextView.class);
    // Bound as a plain View because the activity only uses it as a click target compared by
    // identity.
    target.mApplyLayout = Utils.findRequiredView(source, R.id.apply_layout, "field 'mApplyLayout'");
  }
}
