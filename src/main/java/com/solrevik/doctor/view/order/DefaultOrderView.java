/*
 * Order list page built with an empty status string, which refresh passes to the order request.
 */
package com.solrevik.doctor.view.order;

import android.content.Context;

/**
 * 上门订单：全部
 */
public class DefaultOrderView extends OrderListView {

    public DefaultOrderView(Context context) {
        super(context, "");
    }
}
