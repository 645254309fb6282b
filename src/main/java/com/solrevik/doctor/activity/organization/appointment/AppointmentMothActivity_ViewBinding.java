/*
 * Binds the views of AppointmentMothActivity by id from the given root view into the activity's
 * fields: the list and the left and right action labels. The base binding fills the inherited
 * views first.
 */
package com.solrevik.doctor.activity.organization.appointment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class AppointmentMothActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppointmentMothActivity target;

  @UiThread
  public AppointmentMothActivity_ViewBinding(AppointmentMothActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLeftActionTv = Utils.findRequiredViewAsType(source, R.id.left_action, "field 'mLeftActionTv'", TextView.class);
    target.mRightActionTv = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'mRightActionTv'", TextView.class);
  }
}
