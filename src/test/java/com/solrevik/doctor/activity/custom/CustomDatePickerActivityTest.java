/*
 * Builds the picker, sets wheel positions by index, clicks confirm and reads the dateContent extra
 * of the result intent. Months and days are written without zero padding. The tests rely on index
 * 0 of the year wheel being 1916: index 80 gives 1996 and index 84 gives 2000.
 */
package com.solrevik.doctor.activity.custom;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The single-date wheel picker returns the chosen date as year-month-day. */
@RunWith(RobolectricTestRunner.class)
public class CustomDatePickerActivityTest {

    @Test
    public void confirmReturnsTheDate() {
        CustomDatePickerActivity picker = Robolectric.buildActivity(CustomDatePickerActivity.class).setup().get();
        picker.findViewById(R.id.btn_confirm).performClick();
        Calendar today = Calendar.getInstance();
        // Calendar counts months from 0, so 1 is added to match the picker's text, in which March
        // is written as 3 with no leading zero.
        String expected = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(expected, shadowOf(picker).getResultIntent().getStringExtra("dateContent"));
    }

    @Test
    public void turnedWheelsGiveTheChosenDate() {
        CustomDatePickerActivity picker = Robolectric.buildActivity(CustomDatePickerActivity.class).setup().get();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(80);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(2);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(4);
        picker.findViewById(R.id.btn_confirm).performClick();
        // Year index 80 gives 1996. Month index 2 and day index 4 give March and the 5th, because
        // the month and day wheels start at 1.
        assertEquals("1996-3-5", shadowOf(picker).getResultIntent().getStringExtra("dateContent"));
    }

    @Test
    public void aShorterMonthOrYearKeepsTheDayInsideIt() {
        CustomDatePickerActivity picker = Robolectric.buildActivity(CustomDatePickerActivity.class).setup().get();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(84);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(0);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(30);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(1);
        picker.findViewById(R.id.btn_confirm).performClick();
        // 2000 is divisible by 400, so it is a leap year and the 31st is clamped to the 29th.
        assertEquals("2000-2-29", shadowOf(picker).getResultIntent().getStringExtra("dateContent"));

        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(85);
        picker.findViewById(R.id.btn_confirm).performClick();
        // Year index 85 gives 2001, which is not a leap year, so the same day falls back to the
        // 28th.
        assertEquals("2001-2-28", shadowOf(picker).getResultIntent().getStringExtra("dateContent"));
    }
}
