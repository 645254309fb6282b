/*
 * Opens the appointment screen the way menu item 2 of the work table does, in organisation mode,
 * on a 360x1000dp screen. It checks the day's rows and figures, that a row leads to its order, and
 * that the year view leads to a month's appointments.
 */
package com.solrevik.doctor.activity.organization.appointment;

import android.app.Activity;
import android.content.Intent;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clinic appointments (work table menu 2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AppointmentActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void menuTwoShowsTheDaysAppointmentsWithTheirCountsAndARowOpensItsOrder() throws Exception {
        // false logs in in organisation mode; 2 is the menu item's type.
        AppointmentActivity screen = (AppointmentActivity) OrgWorkMenu.open(rule, false, 2);
        // Rows load from the server, so the asserts wait until the first expected row text is
        // shown.
        rule.idleUntil(() -> OrgWorkMenu.shows(screen, "赵患者  2  30"));
        assertEquals("2", screen.numberView.getText().toString());
        assertEquals("1", screen.priceView.getText().toString());
        assertTrue(OrgWorkMenu.shows(screen, "王患者  1  45"));
        assertTrue(OrgWorkMenu.shows(screen, "待就诊"));
        assertTrue(OrgWorkMenu.shows(screen, "就诊完成"));
        // clickRow climbs from the text up to the RecyclerView row, so the row's own click handler
        // runs.
        OrgWorkMenu.clickRow(screen, "王患者  1  45");
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The row passes its order id as the data extra.
        assertEquals("5001", order.getStringExtra("data"));
        Activity detail = OrgWorkMenu.start(order);
        rule.idleUntil(() -> OrgWorkMenu.shows(detail, "王患者"));
    }

    @Test
    public void theYearViewOpensAMonthsAppointments() throws Exception {
        AppointmentActivity screen = (AppointmentActivity) OrgWorkMenu.open(rule, false, 2);
        screen.mRightButton.performClick();
        Activity year = OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        OrgWorkMenu.clickRow(year, "3月");
        Intent month = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The month screen receives a date string for the first of March, ending in 年03月01.
        assertTrue(month.getStringExtra("common_model").endsWith("年03月01"));
        Activity detail = OrgWorkMenu.start(month);
        rule.idleUntil(() -> OrgWorkMenu.shows(detail, "王患者  1  45"));
    }
}
