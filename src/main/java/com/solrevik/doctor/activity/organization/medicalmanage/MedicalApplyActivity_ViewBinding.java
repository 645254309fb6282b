/*
 * Binds MedicalApplyActivity's recycler view field after the base binding has handled the fields
 * it owns. super runs first, so the shared bindings are in place before this class looks up its
 * own view. A missing R.id.recyclerView view makes the lookup throw.
 */
package com.solrevik.doctor.activity.organization.medicalmanage;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class MedicalApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MedicalApplyActivity target;

  @UiThread
  public MedicalApplyActivity_ViewBinding(MedicalApplyActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
  }
}
