/*
 * Finds the R.id.recyclerView view in the source layout and assigns it to the fragment's
 * mXRecyclerView, failing if it is missing or of another type. unbind clears both the stored
 * target and that field, so a second call does nothing.
 */
package com.solrevik.doctor.activity.doctor.order.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class OrderDFragment_ViewBinding implements Unbinder {
    private OrderDFragment target;

    @UiThread
    public OrderDFragment_ViewBinding(OrderDFragment target, View source) {
        this.target = target;

        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderDFragment target = this.target;
        this.target = null;
        if (target != null) {
            target.mXRecyclerView = null;
        }
    }
}
