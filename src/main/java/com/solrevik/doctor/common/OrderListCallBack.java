/*
 * An order-list adapter reports order info with position, and item clicks by status.
 */
package com.solrevik.doctor.common;

/**
 * 订单列表回调
 */
public interface OrderListCallBack {

    void onOrderInfo(int type, String id, String num, int position);

    void onOrderItemClick(String bizStatus, String orderNo);
}
