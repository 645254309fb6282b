/*
 * Binds the recyclerView id to PatientVisitActivity.mRecyclerView after the base binding; the
 * lookup throws with the quoted field name if the view is missing or is not a RecyclerView.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class PatientVisitActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatientVisitActivity target;

  @UiThread
  public PatientVisitActivity_ViewBinding(PatientVisitActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }
}
