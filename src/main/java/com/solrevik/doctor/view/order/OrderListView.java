/*
 * Wraps a ListView whose adapter shows one TextView per BasicInfo, with title and content on two
 * lines. refresh asks the RequestManager for orders of the status given at construction. The reply
 * comes back through onResponse, which parses it, swaps in the new list and notifies the adapter.
 * The type hook lets a subclass issue another request and accept only replies of that request
 * type.
 */
package com.solrevik.doctor.view.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.data.account.HosptitalInfoData;

import java.util.ArrayList;

/**
 * 上门订单的一页：某一状态的订单列表（标题和内容），refresh 时重新加载；患者记录页沿用这张列表
 */
public class OrderListView implements ResponseListener {
    private final Context context;
    private final String status;
    private final ListView listView;
    protected final RequestManager requestManager;
    /**
     * Replaced as a whole on each accepted reply, not edited in place. The adapter reads this
     * field on every call, so swapping it and notifying is enough.
     */
    private ArrayList<BasicInfo> orders = new ArrayList<>();

    public OrderListView(Context context, String status) {
        this.context = context;
        this.status = status;
        this.listView = new ListView(context);
        this.requestManager = new RequestManager(this, true);
        // adapter is already set here even though it is declared below, because Java runs field
        // initializers before the constructor body.
        listView.setAdapter(adapter);
    }

    public View getView() {
        return listView;
    }

    public void refresh() {
        requestManager.requestUpdoorOrders(status);
    }

    protected int type() {
        return RequestManager.UPDOOR_ORDERS;
    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        // status here is the int parameter, which hides the String field. Only status 0 with this
        // view's own request type is parsed; every other reply is ignored.
        if (status == 0 && type == type()) {
            HosptitalInfoData data = (HosptitalInfoData) ResponseParser.parse(type, response);
            // A null result or a null list leaves the previous rows on screen.
            if (data != null && data.getList() != null) {
                orders = data.getList();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; the padding values are pixels.
            TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
            textView.setPadding(30, 24, 30, 24);
            textView.setText(orders.get(position).getTitle() + "\n" + orders.get(position).getContent());
            return textView;
        }
    };
}
