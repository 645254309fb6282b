/*
 * Butter Knife binding that runs the base binding and then looks up SchedulingActivity's calendar
 * and recycler views by id, assigning them to its fields. findRequiredViewAsType throws if a view
 * is missing or is of another type.
 */
package com.solrevik.doctor.activity.organization.scheduling;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.calendar.CalendarDateView;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class SchedulingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchedulingActivity target;

  @UiThread
  public SchedulingActivity_ViewBinding(SchedulingActivity target, View source) {
    super(target, source);
    this.target = target;
      target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
      target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
  }
}
