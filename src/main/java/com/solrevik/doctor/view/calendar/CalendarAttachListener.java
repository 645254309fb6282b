/*
 * Callback that hands the listener the calendar as a DateCallback.
 */
package com.solrevik.doctor.view.calendar;

public interface CalendarAttachListener {
    void onAttach(DateCallback dateView);
}
