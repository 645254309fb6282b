/*
 * Callback that receives the calendar Schedule of a selected day.
 */
package com.solrevik.doctor.callback;

import com.solrevik.doctor.view.calendar.Schedule;

public interface DaySelectListener {
    void onDaySelected(Schedule schedule);
}
