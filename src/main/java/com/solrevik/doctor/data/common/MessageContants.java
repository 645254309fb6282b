/*
 * Integer codes for the kinds of server message, from one to seven; MessageEntity carries the same
 * codes in its type field, but as strings.
 */
package com.solrevik.doctor.data.common;

public class MessageContants {
    /**
     * 禁止登录
     */
    public static final int MESSAGE_TYPE1 = 1;
    /**
     * 下载内容
     */
    public static final int MESSAGE_TYPE2 = 2;
    /**
     * 查看比价
     */
    public static final int MESSAGE_TYPE3 = 3;
    /**
     * 商品审核是否通过
     */
    public static final int MESSAGE_TYPE4 = 4;
    /**
     * 实名认证是否通过
     */
    public static final int MESSAGE_TYPE5 = 5;
    /**
     * 跳转比价订单详情
     */
    public static final int MESSAGE_TYPE6 = 6;
    /**
     * 强制下线
     */
    public static final int MESSAGE_TYPE7 = 7;
}
