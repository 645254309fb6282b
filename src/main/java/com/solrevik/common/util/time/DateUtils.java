/*
 * Static calendar helpers. They return month lengths and the current year and month. They also
 * give formatted strings for a timestamp, today, and the Monday-to-Sunday week and the month that
 * contain today. Week and month bounds come from shifting a Calendar set to now, then formatting
 * with the locale from getLocale.
 */
package com.solrevik.common.util.time;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateUtils {

	/**
	 * 获取给定年份的月份的天数
	 * 
	 * @param year
	 *            年整型
	 * @param month
	 *            月整型
	 * @return 整型
	 */
	public static int getDaysInMonth(int year, int month) {
		// A year divisible by 4 is leap, except century years not divisible by 400.
		boolean leapYear = false;
		switch (year % 4) {
		case 0:
			leapYear = year % 100 != 0 || year % 400 == 0;
			break;
		default:
			leapYear = false;
		}
		int daysInMonth = 30;
		// Month is 1-based here: 2 is February, and any value outside 1 to 12 returns 30.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
		case 2:
			daysInMonth = leapYear ? 29 : 28;
		}
		return daysInMonth;
	}

	/**
	 * 格式化时间，字符串返回
	 * 
	 * @param time
	 *            时间戳（毫秒）
	 * @return 字符串，格式：”yyyy-MM-dd HH:mm:ss"
	 */
	public static String formatDateTime(long time) {
		// No locale is passed, so the default locale and time zone apply.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(time));
	}

	/**
	 * 获取当前日期
	 * 
	 * @return 日期，字符串，格式：”yyyy-MM-dd"
	 */
	public static String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", getLocale());

		return sdf.format(c.getTime());
	}

	/**
	 * 返回当前周开始日期(周一)，格式：yyyy-MM-dd
	 */
	public static String getWeekStartDate() {
		Date date = new Date();
		if (date == null)
			return null;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and Sunday is mapped to 8 so it
		// counts as the week's last day. Adding 2 - distance then reaches Monday: Wednesday (4)
		// moves back 2 days, Sunday (8) back 6.
		int distance = week == Calendar.SUNDAY ? (week + 7) : week;
		Calendar temp = Calendar.getInstance();
		temp.setTime(date);
		temp.add(Calendar.DAY_OF_MONTH, 2 - distance);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", getLocale());

		return sdf.format(temp.getTime());
	}

	/**
	 * 返回当前周结束日期(周日)，格式：yyyy-MM-dd
	 */
	public static String getWeekEndDate() {
		Date date = new Date();
		if (date == null)
			return null;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		int distance = week == Calendar.SUNDAY ? (week + 7) : week;
		Calendar temp = Calendar.getInstance();
		temp.setTime(date);
		temp.add(Calendar.DAY_OF_MONTH, 2 - distance);
		// Adding 6 to that Monday gives the Sunday ending the week; the time of day is dropped by
		// the pattern.
		temp.add(Calendar.DAY_OF_WEEK, 6);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", getLocale());

		return sdf.format(temp.getTime());
	}

	/**
	 * 返回当前月开始日期，格式：yyyy-MM-dd
	 */
	public static String getMonthStartDate() {
		Calendar temp = Calendar.getInstance();
		// Calendar months are 0-based, hence the -1; setting day 1 keeps the current time of day,
		// which the pattern omits.
		temp.set(getCurrentYear(), getCurrentMonth() - 1, 1);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", getLocale());

		return sdf.format(temp.getTime());
	}

	/**
	 * 返回当前月结束日期，格式：yyyy-MM-dd
	 */
	public static String getMonthEndDate() {
		Calendar temp = Calendar.getInstance();
		temp.set(getCurrentYear(), getCurrentMonth() - 1, 1);

		// Takes the month's length from the calendar, so February follows leap years.
		int days = temp.getActualMaximum(Calendar.DAY_OF_MONTH); // 本月有几天

		temp.set(getCurrentYear(), getCurrentMonth() - 1, days);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", getLocale());

		return sdf.format(temp.getTime());
	}

	/**
	 * 得到当前年份
	 * 
	 * @return 整型
	 */
	public static Integer getCurrentYear() {
		// 使用默认时区和语言环境获得一个日历。
		Date date = new Date();

		GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
		gc.setTime(date);

		return gc.get(gc.YEAR);
	}

	/**
	 * 得到当前月份
	 * 
	 * @return 整型
	 */
	public static int getCurrentMonth() {
		// 使用默认时区和语言环境获得一个日历。
		Date date = new Date();

		GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
		gc.setTime(date);

		// Calendar.MONTH is 0-based, so adding 1 returns 1 to 12.
		return gc.get(gc.MONTH) + 1;
	}

	public static String formatCurrentTime(String pattern) {
		// A null or empty pattern falls back to the full date-time pattern; the long timestamp is
		// formatted as a Number.
		if (TextUtils.isEmpty(pattern))
			pattern = "yyyy-MM-dd HH:mm:ss";
		return new SimpleDateFormat(pattern, getLocale()).format(System.currentTimeMillis());
	}

	/**
	 * 获取当前地区,如果为空,默认为中国
	 */
	public static Locale getLocale() {
		Locale locale = Locale.getDefault();
		if (null == locale) {
			locale = Locale.CHINA;
		}


		return locale;
	}
}
