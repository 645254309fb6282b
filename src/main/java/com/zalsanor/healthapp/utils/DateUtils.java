/*
 * Normalizes a date-time string through SimpleDateFormat, so "2016-4-1 9:05" becomes "2016-04-01
 * 09:05". Text that cannot be parsed comes back unchanged.
 */
package com.zalsanor.healthapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 把"yyyy-MM-dd HH:mm"形式的时间整理成定长的"yyyy-MM-dd HH:mm"（如"2016-4-1 9:05"），无法解析时原样返回
	 */
	public static String getDataName(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			return format.format(format.parse(time));
		} catch (ParseException e) {
			return time;
		}
	}
}
