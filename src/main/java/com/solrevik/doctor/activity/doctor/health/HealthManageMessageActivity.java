/*
 * Lists the messages for the signed-in doctor and opens a conversation when a row is tapped.
 * getTask makes a single request (doctorId, page 1, page size 1000) and fills the whole list from
 * its response. It is called once from initView and again on each pull-to-refresh. The loading
 * dialog is created in initView before the first getTask call, and getTask's progress action
 * depends on it.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.doctor.MsgGuangjiaVo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;

import rx.Observable;
import rx.functions.Action0;

public class HealthManageMessageActivity extends BaseRequestActivity {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    BaseQuickAdapter<MsgGuangjiaVo.data, BaseViewHolder> messageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_manage_message;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        setToolbarTitle("管家消息");
        loadingDialog = new LoadingDialog(this);
        ViewHelper.setVerticalLayout(this, mRecyclerView);
        ViewHelper.addGrayDivider(this, mRecyclerView);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.left_button_color));

        // The adapter starts with no data. The raw type is the reason convert receives Object and
        // casts each item to MsgGuangjiaVo.data.
        messageAdapter = new BaseQuickAdapter(R.layout.activity_health_manage_message_adapter, null) {
            @Override
            protected void convert(BaseViewHolder helper, Object icon) {
                convertMessage(helper, (MsgGuangjiaVo.data) icon);
            }

            protected void convertMessage(BaseViewHolder helper, MsgGuangjiaVo.data user) {
                GlideUtils.getInstance().loadAvatar(HealthManageMessageActivity.this, user.getAvatar(), (CircleImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_name, user.getRealName());
                helper.setText(R.id.tv_time, user.getCreateTime2());
                helper.setText(R.id.content, user.getContent());
            }
        };
        mRecyclerView.setAdapter(messageAdapter);

        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // TextUtils.isEmpty treats both null and "" as empty. In either case the
                // conversation opens with a fixed fallback number instead of the row's phone.
                if (!TextUtils.isEmpty(messageAdapter.getItem(position).getPhone()))
                    IntentHelper.openConversation(HealthManageMessageActivity.this, false, messageAdapter.getItem(position).getPhone());
                else
                    IntentHelper.openConversation(HealthManageMessageActivity.this, false, "13900000000");
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTask();
            }
        });
        getTask();

    }

    @Override
    public void initAction() {

    }

    @Override
    public void getTask() {
        HealthApi healthApi = (HealthApi) api;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("doctorId", UserSession.getDoctorId(this));
        // Only page 1 is ever requested, so at most 1000 messages are shown and there is no
        // paging.
        params.put("pageNo", 1);
        params.put("pageSize", 1000);
        Observable observable = healthApi.getButlerNews(params);
        // Passed to subscribeData together with the listener. It shows the dialog created in
        // initView.
        Action0 showProgressTask = new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        };
        SubscriberOnNextListener listener = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object obj) {
                MsgGuangjiaVo statusList = (MsgGuangjiaVo) obj;
                onMessagesLoaded(statusList);
            }

            public void onMessagesLoaded(MsgGuangjiaVo msgGuangjiaVo) {

                // The refresh spinner is stopped 500 ms after the response is handled rather than
                // at once.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);
                // When consumeList is null or empty, hideEmptyView is called and setNewData is
                // skipped, so rows from an earlier load remain on screen.
                showEmptyView();
                if (msgGuangjiaVo != null && msgGuangjiaVo.getConsumeList() != null && msgGuangjiaVo.getConsumeList().size() > 0) {
                    messageAdapter.setNewData(msgGuangjiaVo.getConsumeList());
                } else {
                    hideEmptyView();
                }
            }
        };
        subscribeData(observable, new SubscribeBefore(this, listener), showProgressTask);
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }
}
