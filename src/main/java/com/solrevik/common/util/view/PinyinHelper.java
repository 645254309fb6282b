/*
 * Gives the pinyin initial of a string's first character through pinyin4j, falling back to the
 * character itself.
 */
package com.solrevik.common.util.view;

/**
 * 字拼音助手类
 */
public class PinyinHelper {


    /**
     * 获取字符串首字的拼音首字母，无拼音时返回该字本身
     */
    public static String getInitial(String text) {
        StringBuffer sb = new StringBuffer();
        sb.setLength(0);
        // Empty input throws here. For a character with several readings, the first reading's
        // letter is used.
        char char0 = text.charAt(0);
        String[] pinyinArray = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(char0);
        if (pinyinArray != null) {
            sb.append(pinyinArray[0].charAt(0));
        } else {
            sb.append(char0);
        }
        return sb.toString();
    }

}
