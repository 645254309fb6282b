/*
 * Binds the scrolling list of AppointmentMothDetailActivity by id into its mRecyclerView field,
 * after the base binding has filled the inherited views.
 */
package com.solrevik.doctor.activity.organization.appointment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class AppointmentMothDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppointmentMothDetailActivity target;

  @UiThread
  public AppointmentMothDetailActivity_ViewBinding(AppointmentMothDetailActivity target,
                                                   View source) {
    super(target, source);

    this.target = target;

    // Throws and names the field if the layout lacks this id or the view is not an XRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }
}
