/*
 * Binds each OrderEntity to an order row and labels its two buttons according to the list status
 * fixed when the adapter is built. Button clicks reach call, which routes them by view id to one
 * of two listeners set from outside. Each button carries its row position as its tag, so the
 * listener can find the order.
 */
package com.solrevik.doctor.activity.doctor.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.order.bean.OrderEntity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.callback.ResultListener;

import rx.functions.Action1;

/**
 * 订单列表
 */
public class OrderDListAdapter extends RecyclerAdapter<OrderEntity> implements Action1 {

    /**
     * Chosen once in the constructor and applied to every row: 0 is pending, 1 is in service, and
     * any other value is finished.
     */
    int status;
    protected void bindView(RecyclerViewHolder viewHolder, int position, OrderEntity data) {
        TextView orderNumber = (TextView) viewHolder.findViewById(R.id.order_number);
        Button button1 = (Button) viewHolder.findViewById(R.id.button1);
        // The tag is set again on every bind because rows are recycled, and the same button may
        // show another position.
        button1.setTag(position);
        Button button2 = (Button) viewHolder.findViewById(R.id.button2);
        button2.setTag(position);
        TextView serverStatus = (TextView) viewHolder.findViewById(R.id.server_status);
        TextView serverItem = (TextView) viewHolder.findViewById(R.id.server_item);
        TextView patient = (TextView) viewHolder.findViewById(R.id.patient);
        TextView time = (TextView) viewHolder.findViewById(R.id.time);
        TextView address = (TextView) viewHolder.findViewById(R.id.address);
        TextView money = (TextView) viewHolder.findViewById(R.id.money);

        // A null order number or price is concatenated as the text null.
        orderNumber.setText(String.valueOf("订单编号:" + data.getOrderNumber()));
        money.setText(String.valueOf("￥" + data.getPrice()));
        address.setText(data.getAddress());
        patient.setText(data.getPatientName());
        serverItem.setText(data.getServerItem());
        // This adapter is passed as the Action1; its call casts what it receives to View and
        // forwards it to handleClick.
        ClickHelper.bindDebouncedClicks(this,button1,button2);
        switch (status) {
            case 0:
                // Falls back to the service time when the pending time is null or empty.
                time.setText(TextUtils.isEmpty(data.getPendingTime()) ? data.getServerTime() : data.getPendingTime());
                button1.setText("拒绝接单");
                button2.setText("接单");
                serverStatus.setText("待接单");
                serverStatus.setTextColor(ResourceUtils.getColorCompat(viewHolder.getContext(), R.color.left_button_color));
                break;
            case 1:
                time.setText(data.getServerTime());
                button1.setText("联系患者");
                // Comparing from the literal keeps a null finish flag from failing; only the value
                // "1" shows the finish button.
                if ("1".equals(data.getFinishFlag())) {
                    button2.setVisibility(View.VISIBLE);
                } else {
                    button2.setVisibility(View.GONE);
                }
                button2.setText("服务完成");
                serverStatus.setText("服务中");
                serverStatus.setTextColor(ResourceUtils.getColorCompat(viewHolder.getContext(), R.color.server_status));
                break;
            default:
                // Any status other than 0 or 1 lands here, for example 2. The row then shows the
                // finish time, or the service time if that is empty.
                time.setText(TextUtils.isEmpty(data.getFinishTime()) ? data.getServerTime() : data.getFinishTime());
                button1.setText("联系患者");
                button2.setVisibility(View.GONE);
                serverStatus.setText("服务完成");
                serverStatus.setTextColor(ResourceUtils.getColorCompat(viewHolder.getContext(), R.color.edit_text_hint_color));
                break;
        }
    }

    public OrderDListAdapter(int layoutId,int status) {
        super(layoutId);
        this.status = status;
    }

    ResultListener button1Listener;

    public void setButton1Listener(ResultListener button1Listener) {
        this.button1Listener = button1Listener;
    }

    ResultListener button2Listener;

    public void setButton2Listener(ResultListener button2Listener) {
        this.button2Listener = button2Listener;
    }

    @Override
    protected void onBindData(RecyclerViewHolder recyclerViewHolder, int position, OrderEntity o) {
        bindView(recyclerViewHolder, position, o);
    }

    @Override
    public void call(Object o) {
        handleClick((View) o);
    }
    /**
     * Any view whose id is not button1 goes to the second listener; a listener left unset makes
     * the click do nothing.
     */
    public void handleClick(View v){
        if (v.getId() == R.id.button1) {
            if (null != button1Listener) {
                button1Listener.onResult(v);
            }
        } else {
            if (null != button2Listener) {
                button2Listener.onResult(v);
            }
        }
    }

}
