/*
 * Butter Knife view binding for HuiFangActivity: once the base class binding has run, it finds the
 * calendar, the list and both action labels by id inside source and assigns them to the activity's
 * fields. A missing or wrongly typed view fails with the quoted field name.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.calendar.CalendarDateView;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class HuiFangActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HuiFangActivity target;

  @UiThread
  public HuiFangActivity_ViewBinding(HuiFangActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup takes the view id, a description used in the error message and the class to cast
    // to.
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mLeftActionTv = Utils.findRequiredViewAsType(source, R.id.left_action, "field 'mLeftActionTv'", TextView.class);
    target.mRightActionTv = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'mRightActionTv'", TextView.class);
  }
}
