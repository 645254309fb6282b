/*
 * Provides the current year and month and the Chinese lunar month and day names for a solar date.
 * The lunar date comes from ICU's ChineseCalendar, so below API 24 both names are empty strings.
 * currentYear and currentMonth take elements 0 and 1 of DateUtils.toYmd for the present moment.
 */
package com.solrevik.doctor.view.calendar;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历的默认值：当前年月，以及每一天的农历文字
 */
public class CalendarDefaults {

    /**
     * Index 0 is the first lunar month, matching ChineseCalendar's zero-based MONTH field.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static int currentYear() {
        return DateUtils.toYmd(new Date())[0];
    }

    public static int currentMonth() {
        return DateUtils.toYmd(new Date())[1];
    }

    /**
     * 返回{农历月, 农历日}，如{"正月", "初一"}。农历由系统 ICU 计算，API 24 以下返回空文字。
     */
    public static String[] getDayLabels(int year, int month, int day) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return new String[]{"", ""};
        }
        Calendar solar = Calendar.getInstance();
        // month is taken as 1-based, hence the -1; midday keeps the instant well inside the
        // requested day.
        solar.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(solar.getTimeInMillis());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH);
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        // A leap month shares the name of the month before it and gets a "闰" prefix.
        String monthText = (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTHS[lunarMonth];
        String dayText;
        // Days 10, 20 and 30 are written out here, because the tens and units scheme below would
        // index units at -1 for them.
        if (lunarDay == 10) {
            dayText = "初十";
        } else if (lunarDay == 20) {
            dayText = "二十";
        } else if (lunarDay == 30) {
            dayText = "三十";
        } else {
            // Day 23 gives tens[2] "廿" plus units[2] "三", which is "廿三", and day 1 gives "初一".
            // Other days run 1 to 29, so the tens index is at most 2.
            dayText = LUNAR_DAY_TENS[lunarDay / 10] + LUNAR_DAY_UNITS[lunarDay % 10 - 1];
        }
        return new String[]{monthText, dayText};
    }
}
