/*
 * Order list page whose refresh requests orders with the status string "1".
 */
package com.solrevik.doctor.view.order;

import android.content.Context;

/**
 * 上门订单：待接单
 */
public class PendingOrderView extends OrderListView {

    public PendingOrderView(Context context) {
        super(context, "1");
    }
}
