/*
 * Defines the string codes matched against a push detail's send type to decide how a push
 * notification is handled and which screen it opens.
 */
package com.solrevik.common.frame.push.entity;

public class PushConstants {
    public static String DOCTOR_RENZHENG = "1";   //审核通知
    public static String CLINIT_RENZHENG = "2";
    public static String CONSULT = "3";
    public static String SHANGMENG = "4";         //上门通知
    public static String TIXIAN = "5";            //提现
}
