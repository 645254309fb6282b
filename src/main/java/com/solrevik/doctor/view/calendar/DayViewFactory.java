/*
 * Callback that supplies or reuses the view for one day's Schedule.
 */
package com.solrevik.doctor.view.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface DayViewFactory {
    View getView(View convertView, ViewGroup parent, Schedule schedule);
}
