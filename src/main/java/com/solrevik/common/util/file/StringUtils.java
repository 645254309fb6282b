/*
 * Provides string helpers for display and validation: a BMI value from a "height/weight" style
 * string, patient search filtering, decimal formatting, width-aware truncation, slash joining,
 * id-list membership, version comparison, Chinese-character and whitespace checks, phone
 * validation and relative-time text. Several methods catch parse failures and return a fallback
 * text or false instead of throwing. formatTimeAgo relies on the private parseTime, which yields 0
 * when parsing fails. The class has no fields, so no state is shared between calls.
 */
package com.solrevik.common.util.file;

import android.text.TextUtils;

import com.solrevik.doctor.data.organization.PatientInfo;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 计算BMI
     */
    public static String calculateBmi(String birthday) {
        // This placeholder is returned for empty input, for a string without exactly one slash, or
        // when the numbers fail to parse.
        String result = "暂无数据";
        if (TextUtils.isEmpty(birthday))
            return result;
        String[] split = birthday.split("/");
        if (split == null || split.length != 2)
            return result;
        try {
            // The part after the slash is divided by the square of the part before it, read in
            // centimetres: "170/65" gives 65 / 1.7² = 65 / 2.89 ≈ 22.49, formatted as "22.49".
            double height = Double.parseDouble(split[1]);
            double normalHeight = Double.parseDouble(split[0]);
            // The pattern #.00 always prints two decimals and no leading zero below 1, so 0.5
            // becomes ".50".
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            result = decimalFormat.format(height / (Math.pow(normalHeight / 100, 2)));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 过滤搜索到的用户
     *
     * @param keys     关键词
     * @param patients 需要部分筛选出的用户
     * @return 筛选出的带关键词的用户s
     */
    public static List<PatientInfo> filterPatients(String keys, List<PatientInfo> patients) {
        // Matching is a case-insensitive substring test on name, real name and phone, with missing
        // fields becoming "", which only an empty key matches. An empty key therefore returns
        // every patient, and a null list gives an empty list.
        List<PatientInfo> result = new ArrayList<>();
        if (patients != null) {
            for (PatientInfo info : patients) {
                String item1 = TextUtils.isEmpty(info.getName()) ? "" : info.getName().toUpperCase();
                String item2 = TextUtils.isEmpty(info.getRealName()) ? "" : info.getRealName().toUpperCase();
                String item3 = TextUtils.isEmpty(info.getPhone()) ? "" : info.getPhone().toUpperCase();
                if (item1.contains(keys.toString().toUpperCase()) ||
                        item2.contains(keys.toString().toUpperCase()) ||
                        item3.contains(keys.toString().toUpperCase())) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * 格式化小数（去掉无意义的0.00之类）
     */
    public static String formatDecimal(String decimal) {
        if (TextUtils.isEmpty(decimal)) {
            return "0";
        }
        // The pattern #.## keeps at most two decimals and drops trailing zeros: "3.50" gives "3.5"
        // and "2.00" gives "2". Non-numeric text makes parseDouble throw NumberFormatException.
        DecimalFormat double_two = new DecimalFormat("#.##");
        String format = double_two.format(Double.parseDouble(decimal));
        return format;
    }

    /**
     * 中文截断显示
     *
     * @param s
     * @param len
     * @return
     */
    public static String truncateUtf8(String s, int len) {
        // len is a width budget rather than a char count: each char for which isWideChar is true
        // also lowers len by one, so the loop stops sooner. The string comes back unchanged when
        // len is zero or less, or when its UTF-8 byte length does not exceed len.
        String result = null;
        try {
            if (s == null || "".equals(s)) {
                return s;
            }
            result = new String(s.getBytes(), "UTF-8");
            if (len > 0 && len < result.getBytes("UTF-8").length) {
                StringBuffer sb = new StringBuffer();
                int index = 0;
                // Trace with "中文ab" and len 3: the 8 UTF-8 bytes exceed 3; index 0 appends 中 and
                // len becomes 2, index 1 appends 文 and len becomes 1, then 2 < 1 fails and "中文" is
                // returned. "abcdef" with len 3 gives "abc".
                while (index < len) {
                    System.out.println(len);
                    char temp = result.charAt(index);
                    sb.append(temp);
                    if (isWideChar(temp))
                        len--;
                    index++;
                }
                result = new String(sb.toString().getBytes(), "UTF-8");
                return result;
            }
        } catch (Exception e) {
            return result != null ? result : s;
        }
        return result;
    }

    public static boolean isWideChar(char a) throws UnsupportedEncodingException {
        // True for every char outside ASCII, since only U+0000 to U+007F encode to a single UTF-8
        // byte.
        if (String.valueOf(a).getBytes("UTF-8").length > 1) {
            return true;
        }
        return false;
    }


    /**
     * 拼接字符串
     */
    public static String joinWithSlash(String... strings) {
        // Empty or null parts are skipped and the rest are joined with "/". When the last argument
        // is empty, the loop stops before appending the second-to-last part unless nothing has
        // been collected yet: ("a","b","") gives "a", ("","b","") gives "b" and ("a","","c") gives
        // "a/c".
        String re = "";
        if (strings != null) {
            for (int i = 0, arrays = strings.length; i < arrays; i++) {
                if (!TextUtils.isEmpty(strings[i])) {
                    if (!TextUtils.isEmpty(re)) {
                        if (i == strings.length - 2 && TextUtils.isEmpty(strings[strings.length - 1])) {
                            break;
                        }
                        re = re + "/" + strings[i];
                    } else {
                        re = strings[i];
                    }
                }
            }
        }
        return re;
    }

    /**
     * True when id equals one of the comma-separated entries of ids
     */
    public static boolean containsId(String ids, String id) {
        if (TextUtils.isEmpty(ids)) {
            return false;
        }
        // Entries are compared exactly, without trimming, so "1, 2" does not contain "2"; a null
        // id never matches.
        for (String s : ids.split(",")) {
            if (s.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 版本号比较
     */
    public static boolean isVersionNewer(String newer, String older) {
        boolean doub_new;
        try {

            String[] newParts = newer.trim().split("\\.");
            String[] oldParts = older.trim().split("\\.");
            // Dot-separated parts are compared as integers in order, a missing part counting as 0.
            // Equal versions, null or non-numeric input give false.
            doub_new = false;
            // For example, "1.10" against "1.9" compares 10 with 9 and gives true; "2.1" against
            // "2.0.5" gives true at the second part; "1.0" against "1" ends equal and gives false.
            for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++) {
                int n = i < newParts.length ? Integer.valueOf(newParts[i]) : 0;
                int o = i < oldParts.length ? Integer.valueOf(oldParts[i]) : 0;
                if (n != o) {
                    doub_new = n > o;
                    break;
                }
            }

            return doub_new;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断中是否有汉字
     */
    public static boolean containsChinese(String str) {
        // Matches any single char from U+4E00 to U+9FA5, the main CJK Unified Ideographs range;
        // find succeeds if one such char occurs anywhere in the text.
        String regEx = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        boolean flg = false;
        if (matcher.find())
            flg = true;
        return flg;
    }


    public static boolean isBlankIgnoreWhitespace(String s) {
        // True for null, empty or whitespace-only text such as " \t\n".
        return TextUtils.isEmpty(s) || TextUtils.isEmpty(removeWhitespace(s));
    }

    /**
     * 删除字符串中的空格（tab、行尾空格等也会清除）
     * @param str
     * @return
     */
    public static String removeWhitespace(String str) {
        if (str == null){
            return "";
        }
        // \s already covers tab, CR and LF. The * lets the pattern match empty runs, which
        // replaceAll replaces with nothing, so only whitespace is removed: "a b\tc" becomes "abc".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        String after = m.replaceAll("");
        return after;
    }

    /**
     * 验证手机号
     * @param phone
     * @return
     */
    public static boolean isValidPhone(String phone){
        // Requires exactly 11 digits across the whole string, with prefix 13, 15, 18, 17, 145 or
        // 147: "13800000000" passes and "16600000000" fails.
        String mobileRegex = "^((1[358][0-9])|(14[57])|(17[0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(mobileRegex);
        Matcher matcher = pattern.matcher(phone);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 格式化时间，变成"刚刚","10分钟前"......
     * @param timeStr
     * @return
     */
    public static String formatTimeAgo(String timeStr) {
        String result = "未知时间";
        if (TextUtils.isEmpty(timeStr))
            return result;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        long time = parseTime(timeStr, sdf1);
        if (time == 0){
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            parseTime(timeStr, sdf2);
        }
        long diff = System.currentTimeMillis() - time;
        // Thresholds are strict and checked from the largest down. The L suffix keeps the 30-day
        // product, 2,592,000,000 ms, from overflowing int. A diff of 5,400,000 ms (90 minutes) is
        // above one hour and gives "1小时前"; 45,000 ms gives "45秒前"; 20,000 ms or a future time
        // gives "刚刚".
        if (diff > 30L * 24 * 3600 * 1000)
            result = "1个月前";
        else if (diff > 21L * 24 * 3600 * 1000)
            result = "3周前";
        else if (diff > 14L * 24 * 3600 * 1000)
            result = "2周前";
        else if (diff > 7L * 24 * 3600 * 1000)
            result = "1周前";
        else if (diff > 24L * 3600 * 1000)
            result = (int) Math.floor(diff / (24F * 3600 * 1000)) + "天前";
        else if (diff > 3600 * 1000)
            result = (int) Math.floor(diff / (3600 * 1000)) + "小时前";
        else if (diff > 60000)
            result = (int) Math.floor(diff / (60 * 1000)) + "分钟前";
        else if (diff > 30000)
            result = (int) Math.floor(diff / (1000)) + "秒前";
        else
            result = "刚刚";

        return result;
    }

    /**
     * 字符串转时间戳
     * @param time
     * @param timeFormat
     * @return
     */
    private static long parseTime(String time, SimpleDateFormat timeFormat) {
        try {
            // Returns epoch milliseconds in the default time zone, or 0 when the text cannot be
            // parsed; formatTimeAgo checks for that 0.
            return timeFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
