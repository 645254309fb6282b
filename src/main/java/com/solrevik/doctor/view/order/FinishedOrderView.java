/*
 * Order list page whose refresh requests orders with the status string "3".
 */
package com.solrevik.doctor.view.order;

import android.content.Context;

/**
 * 上门订单：已完成
 */
public class FinishedOrderView extends OrderListView {

    public FinishedOrderView(Context context) {
        super(context, "3");
    }
}
