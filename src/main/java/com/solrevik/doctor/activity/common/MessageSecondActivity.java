/*
 * Shows one category of messages chosen by the "message_type" extra, fetched ten per page from the
 * matching MessageApi call. The type controls three things together: the toolbar title, which API
 * method loadPage calls, and what a tapped item opens. pageIndex is the shared page counter.
 * onRefresh resets it to 1 and clears the adapter, onLoadMore increases it, and the response
 * handler reads it to decide whether to end refresh or load-more.
 */
package com.solrevik.doctor.activity.common;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MessageApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.order.OrderDDetailActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.MessageSecondListViewAdapter;
import com.solrevik.doctor.data.common.MessageEntity;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.List;

import rx.Observable;

/**
 * 某一类消息的列表：1 医生系统、2 咨询、3 医生预约、4 机构系统、5 机构预约
 */
public class MessageSecondActivity extends BaseRequestActivity implements XRecyclerView.LoadingListener,
        RecyclerAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    XRecyclerView mXRecyclerView;

    MessageSecondListViewAdapter adapter;
    MessageApi messageApi;
    /**
     * Defaults to 1. Types 1 and 4 both get the system title, and any value outside 2 to 5 loads
     * doctor system messages.
     */
    int messageType;
    int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_second;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        messageApi = (MessageApi) api;
        messageType = getIntent().getIntExtra("message_type", 1);
        if (messageType == 2) {
            setToolbarTitle("咨询消息");
        } else if (messageType == 3 || messageType == 5) {
            setToolbarTitle("预约消息");
        } else {
            setToolbarTitle("系统消息");
        }
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setLoadingListener(this);
        adapter = new MessageSecondListViewAdapter(R.layout.message_second_item);
        adapter.setMessageType(messageType);
        adapter.setOnItemClickListener(this);
        mXRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initAction() {
        loadPage();
    }

    //按消息类型分页加载
    private void loadPage() {
        // Each request carries the current pageIndex and a fixed page size of 10.
        ArrayMap<String, Object> map = MapFactory.getUserPageMap(this, pageIndex, 10);
        // Declared as a raw type, so any of the five API methods can be assigned whatever element
        // type it declares.
        Observable observable;
        if (messageType == 2) {
            observable = messageApi.getMedicalConsultMessage(map);
        } else if (messageType == 3) {
            observable = messageApi.getMedicalAppointmentMessage(map);
        } else if (messageType == 4) {
            observable = messageApi.getOrganizationSystemMessage(map);
        } else if (messageType == 5) {
            observable = messageApi.getOrganizationAppointmentMessage(map);
        } else {
            observable = messageApi.getMedicalSystemMessage(map);
        }
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener<List<MessageEntity>>() {
            @Override
            public void onNext(List<MessageEntity> list) {
                // Page 1 comes from initAction or onRefresh, so it ends the refresh indicator;
                // later pages end load-more.
                if (pageIndex == 1) {
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }
                if (list != null && list.size() > 0) {
                    adapter.addItems(list);
                } else if (pageIndex > 1) {
                    mXRecyclerView.setNoMore(true);
                }
                // Notified in every case, so the list redraws even when nothing was added.
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Clearing before the request keeps the new page 1 from being appended after the old
        // items.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadPage();
    }

    //咨询消息进入会话，机构预约消息进入订单详情
    @Override
    public void onItemClick(int position) {
        MessageEntity item = adapter.getItem(position);
        // A consultation item needs a phone number, which serves as the conversation target; an
        // item without one does nothing when tapped.
        if (messageType == 2 && !TextUtils.isEmpty(item.getPhone())) {
            IntentHelper.openConversation(this, false, item.getPhone());
        } else if (messageType == 5) {
            Intent intent = new Intent(this, OrderDDetailActivity.class);
            intent.putExtra("data", item.getOrderNo());
            intent.putExtra("from", 2);
            startActivity(intent);
        }
    }

    @Override
    public Class<?> getApiClass() {
        return MessageApi.class;
    }
}
