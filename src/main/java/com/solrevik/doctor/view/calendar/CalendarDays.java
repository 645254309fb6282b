/*
 * Builds the 42-cell month grid of Schedule entries and caches each grid by year and month in a
 * static map. getDays pads the month with trailing days of the previous month (sortIndex -1) and
 * leading days of the next (sortIndex 1), and createDay lets Calendar roll those out-of-range days
 * into the neighbouring months.
 */
package com.solrevik.doctor.view.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 用于生成日历的数据
 */
public class CalendarDays {

	/**
	 * Repeat calls for the same month return the same list instance, so changes made to its
	 * entries persist.
	 */
	private static HashMap<String, List<Schedule>> cache = new HashMap<>();
	/**
	 * 每一个月格子总数
	 */
	private static final int CELLS_PER_PAGE = 42;

	/**
	 * 给定某一年月，返回要显示的日期的列表
	 * @param year
	 * @param month
	 * @return
	 */
	public static List<Schedule> getDays(int year, int month) {
		//从已有的集合中获取当前日期数据
		String key = year + "" + month;
		//判断当前集合中是否有当前的日历数据
		if (cache.containsKey(key)) {
			List<Schedule> days = cache.get(key);
			if (null != days) {
				return days;
			}
			cache.remove(key);
		}
		List<Schedule> days = new ArrayList<>();
		// The list is cached before it is filled. With DAY_OF_WEEK 1 meaning Sunday, a 30-day
		// month starting on Wednesday (4) gets 3 leading cells for days -2, -1 and 0, then
		// 42-3-30=9 trailing cells.
		cache.put(key, days);

		int startDow = DateUtils.getWeekday(year, month, 1);
		int daysInMonth = DateUtils.getDaysInMonth(year, month);
		//获取前一个月的日期
		for (int i = startDow - 1; i > 0; --i) {
			Schedule prev = CalendarDays.createDay(year, month, 1 - i);
			prev.sortIndex = -1;
			days.add(prev);
		}
		//获取所有的当月的日期
		for (int i = 0; i < daysInMonth; ++i) {
			Schedule curr = createDay(year, month, i + 1);
			days.add(curr);
		}
		//获取下一个月的日期
		for (int i = 0; i < CELLS_PER_PAGE - (startDow - 1) - daysInMonth; ++i) {
			Schedule next = createDay(year, month, daysInMonth + i + 1);
			next.sortIndex = 1;
			days.add(next);
		}
		return days;
	}
	/**
	 * 根据某一年月日，实例化Schedule
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static Schedule createDay(int year, int month, int day) {
		
		Calendar calendar = Calendar.getInstance();
		// A default Calendar is lenient, so day 0 becomes the previous month's last day and the
		// fields below are read back normalised.
		calendar.set(year, month - 1, day);
		
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		Schedule schedule = new Schedule(year, month, day);
		schedule.statusCode = DateUtils.getWeekday(year, month, day);

		String[] csa = CalendarDefaults.getDayLabels(year, month, day);
		schedule.note = csa[0];
		schedule.label = csa[1];

		return schedule;
	}
}
