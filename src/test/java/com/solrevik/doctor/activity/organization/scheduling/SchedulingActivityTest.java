/*
 * Checks staff scheduling from work table menu 1 and the month view it opens. The duty list names
 * staff and shifts, and a row starts SchedulingViewActivity with the member's id in current_id.
 * The month's calendarView holds one child per grid cell; a cell's R.id.text shows the day number,
 * and clicking it fills tipTextView and detailTextView. The last two tests pass year, month and id
 * directly, to pin the month to December 2026.
 */
package com.solrevik.doctor.activity.organization.scheduling;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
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

/** Staff scheduling (work table menu 1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SchedulingActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void menuOneListsTheStaffOnDutyAndOpensOnesMonthWhereADayShowsItsShift() throws Exception {
        Activity screen = OrgWorkMenu.open(rule, false, 1);
        assertTrue(screen instanceof SchedulingActivity);
        rule.idleUntil(() -> OrgWorkMenu.shows(screen, "李护士"));
        assertTrue(OrgWorkMenu.shows(screen, "早班"));
        OrgWorkMenu.clickRow(screen, "测试医生");
        // The intent is checked before being started, so the target class and the id extra 3001
        // are confirmed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchedulingViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra("current_id"));
        SchedulingViewActivity month = OrgWorkMenu.start(next);
        // calendarView is null until the month data arrives, so it is tested first.
        rule.idleUntil(() -> month.calendarView != null && OrgWorkMenu.shows(month, "早班"));
        // find returns the innermost view holding the text. Climbing parents until the direct
        // child of calendarView yields the day cell, which is what handles the click.
        android.view.View day = OrgWorkMenu.find(month.calendarView, "早班");
        while (day.getParent() != month.calendarView) day = (android.view.View) day.getParent();
        day.performClick();
        assertEquals("早班: 08:00-12:00", month.tipTextView.getText().toString());
        assertEquals("2", month.detailTextView.getText().toString());
    }

    @Test
    public void monthGridStartsWithThePreviousMonthsLastDaysInOrder() throws Exception {
        OrgWorkMenu.login(false);
        SchedulingViewActivity month = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), SchedulingViewActivity.class)
                .putExtra("current_year", 2026).putExtra("current_month", 12).putExtra("current_id", "3001"));
        // The cells exist only once calendarView has children, which happens after the month
        // loads.
        rule.idleUntil(() -> month.calendarView != null && month.calendarView.getChildCount() > 0);
        StringBuilder days = new StringBuilder();
        // The first two cells are 29 and 30 November before the 1st, so the grid's week begins on
        // Sunday.
        for (int i = 0; i < 3; i++) {
            days.append(((android.widget.TextView) month.calendarView.getChildAt(i).findViewById(com.solrevik.doctor.R.id.text)).getText()).append(' ');
        }
        // 1 December 2026 is a Tuesday
        assertEquals("29 30 1 ", days.toString());
    }

    @Test
    public void theMonthHasADayCellForEachDayWithItsShiftOrNone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchedulingViewActivity.class)
                .putExtra("current_year", 2026).putExtra("current_month", 12).putExtra("current_id", "3001");
        SchedulingViewActivity month = OrgWorkMenu.start(intent);
        // The evening shift falls on the 17th, and that cell is found by climbing from its label.
        rule.idleUntil(() -> month.calendarView != null && OrgWorkMenu.shows(month, "晚班"));
        android.view.View day = OrgWorkMenu.find(month.calendarView, "晚班");
        while (day.getParent() != month.calendarView) day = (android.view.View) day.getParent();
        assertEquals("17", ((TextView) day.findViewById(R.id.text)).getText().toString());
        // The leading November cells are 29 and 30, so the cell holding "31" is 31 December.
        day = OrgWorkMenu.find(month.calendarView, "31");
        while (day.getParent() != month.calendarView) day = (android.view.View) day.getParent();
        day.performClick();
        // a day off: no shift and no appointments
        assertEquals("", month.tipTextView.getText().toString());
        assertEquals(android.view.View.GONE, month.detailTextView.getVisibility());
    }
}
