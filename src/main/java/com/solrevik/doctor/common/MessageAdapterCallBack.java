/*
 * A message-list adapter hands a type string and a bid string here.
 */
package com.solrevik.doctor.common;

/**
 * 消息列表回调
 */
public interface MessageAdapterCallBack {

    void onAdaperCallBack(String type, String bid);
}
