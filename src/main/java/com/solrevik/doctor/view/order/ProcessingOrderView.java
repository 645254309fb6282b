/*
 * Order list page whose refresh requests orders with the status string "2".
 */
package com.solrevik.doctor.view.order;

import android.content.Context;

/**
 * 上门订单：进行中
 */
public class ProcessingOrderView extends OrderListView {

    public ProcessingOrderView(Context context) {
        super(context, "2");
    }
}
