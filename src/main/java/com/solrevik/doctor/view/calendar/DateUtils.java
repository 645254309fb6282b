/*
 * Calendar helpers that work with 1-based months: weekday and month-length lookups through
 * java.util.Calendar, padding a day list to a 42-cell grid with CalendarDays.createDay, and
 * copying tag data onto grid days.
 */
package com.solrevik.doctor.view.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DateUtils {
    /**
     * 添加日历的标签信息
     * @param month
     * @param days
     * @param dayTags
     */
    public static List<Schedule> mergeDayInfo(int month,List<Schedule> days,List<Schedule> dayTags){
        for (int i = 0;i<dayTags.size();i++){
            for (int j=0;j<days.size();j++){
                // Spill-over cells from neighbouring months share day numbers, so the month check
                // keeps tags on the displayed month. getDayTime must parse as an integer, or
                // parseInt throws NumberFormatException.
                if (Integer.parseInt(dayTags.get(i).getDayTime())!=days.get(j).day||month!=days.get(j).month){
                    continue;
                }
                days.get(j).label=dayTags.get(i).getWorkType();
                days.get(j).setWorkType(dayTags.get(i).getWorkType());
                days.get(j).setAppointmentNum(dayTags.get(i).getAppointmentNum());
                days.get(j).setDayTime(dayTags.get(i).getDayTime());
                days.get(j).setEndDate(dayTags.get(i).getEndDate());
                days.get(j).setStartDate(dayTags.get(i).getStartDate());
                // Only the first matching day takes each tag; days is changed in place and the
                // same list is returned.
                break;
            }
        }
        return days;
    }
    /**
     * 返回某一个日期的星期数
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static int getWeekday(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        // Returns 1 for Sunday through 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 日历数据填充，补齐行内所有的天数
     *
     * @param theList
     * @return a new list with theList items
     */
    public static List<Schedule> fillDays(int year, int month, List<Schedule> theList) {
        LinkedList<Schedule> list = new LinkedList<>(theList);
        int startDow = getWeekday(year, month, 1);
        int daysInMonth = getDaysInMonth(year, month);
        // 填充前部日期
        for (int i = 1; i < startDow; ++i) {
            Schedule prev = CalendarDays.createDay(year, month, 1 - i);
            prev.sortIndex = -1;
            list.addFirst(prev);
        }
        // 填充后部日期
        for (int i = 0; i < (7 * 6) - (startDow - 1) - daysInMonth; ++i) {
            Schedule next = CalendarDays.createDay(year, month, daysInMonth + i + 1);
            next.sortIndex = 1;

            list.add(next);
        }

        return new ArrayList<>(list);

    }

    /**
     * 获取日历当月的总天数
     *
     * @param year
     * @param month
     * @return
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 stops today's day of month, such as 31, from rolling a shorter month
        // forward before its maximum is read.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int[] toYmd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new int[] { year, month, day };
    }
}
