/*
 * Binds AppointmentActivity's calendar, list and both arrow views after the base binding has run.
 */
package com.solrevik.doctor.activity.organization.appointment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.calendar.CalendarDateView;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class AppointmentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AppointmentActivity target;

    @UiThread
    public AppointmentActivity_ViewBinding(AppointmentActivity target, View source) {
        // The base binding runs first so inherited BaseActivity fields are set before the
        // activity's own views.
        super(target, source);

        this.target = target;

        // Each lookup checks the view's type and throws if the id is missing or the view is the
        // wrong class, so activity_appointment must contain all four.
        target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
        target.mLeftActionTv = Utils.findRequiredViewAsType(source, R.id.left_action, "field 'mLeftActionTv'", TextView.class);
        target.mRightActionTv = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'mRightActionTv'", TextView.class);
    }
}
