/*
 * Butter Knife binding for SchedulingViewActivity. After the base binding runs, it fills the
 * container layout, the month label and the two month-stepping buttons from the source view by id,
 * and fails at once if any of them is missing or has the wrong type.
 */
package com.solrevik.doctor.activity.organization.scheduling;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class SchedulingViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchedulingViewActivity target;

  @UiThread
  public SchedulingViewActivity_ViewBinding(SchedulingViewActivity target, View source) {
    super(target, source);
    this.target = target;
      // The CalendarView itself is not bound here. The activity creates it in code and adds it to
      // this container layout.
      target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.layoutkkkkkddd, "field 'mLinearLayout'", LinearLayout.class);
      target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
      target.button1 = Utils.findRequiredViewAsType(source, R.id.leftddd_button, "field 'button1'", Button.class);
      target.button2 = Utils.findRequiredViewAsType(source, R.id.rightdddd_button, "field 'button2'", Button.class);
  }
}
