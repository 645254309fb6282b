/*
 * Turns millisecond timestamp strings into readable text and birth dates into an age string such
 * as 30岁, returning a fallback instead of throwing on bad input.
 */
package com.solrevik.doctor.utils;

import com.solrevik.common.util.time.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间工具
 */
public class DateTimeUtil {

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss，不是时间戳时原样返回
     */
    public static String getStringTime(String time) {
        try {
            // Long.parseLong throws NumberFormatException for null as well as for non-digit text,
            // so both come back unchanged.
            return DateUtils.formatDateTime(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * 由出生日期(yyyy-MM-dd)算年龄，无法解析时为空串
     */
    public static String getAge(String bornDay) {
        Calendar born = Calendar.getInstance();
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range part such as month 13
            // rolls into the next year instead of failing.
            born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(bornDay));
        } catch (ParseException e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One year is taken off if this year's birthday has not come yet; for example, a birthday
        // on the 15th of the current month, checked on the 14th, subtracts one.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age + "岁";
    }
}
