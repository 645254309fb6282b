/*
 * Exposes the selected date as an int array and a position, and accepts a CalendarAttachListener.
 */
package com.solrevik.doctor.view.calendar;

public interface DateCallback {
    /**
     * 返回选中的日期数据
     * @return
     */
    int[] getSelectedDate();

    int getPosition();

    void setListener(CalendarAttachListener calendarAttachListener);
}
