/*
 * Fills TagPatientActivity's list field from the inflated source after the base binding runs. The
 * lookup is required, so a missing or wrongly typed recyclerView view fails at bind time.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class TagPatientActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TagPatientActivity activity;

  @UiThread
  public TagPatientActivity_ViewBinding(TagPatientActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }
}
