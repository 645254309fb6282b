/*
 * Shows the hospital's SMS send records from HealthApi, fetched in one request with load-more
 * turned off. A right toolbar button clears the records on the server. initView must run before
 * initAction, because loadRecords and the click binding use the healthApi, recyclerView and
 * adapter set up there. Pull-to-refresh empties the adapter and loads the whole list again. The
 * clear button only calls the server when the adapter already holds rows.
 */
package com.solrevik.doctor.activity.organization.message;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.organization.MessageRecodeListViewAdapter;
import com.solrevik.doctor.data.organization.MessageEntity;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

import rx.functions.Action1;

public class FreeMessageRecodeActivity extends BaseRequestActivity implements XRecyclerView.LoadingListener, Action1<View> {
    HealthApi healthApi;
    private XRecyclerView recyclerView;
    private MessageRecodeListViewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.qcode_manager_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("发送记录");
        setBackIvStyle(false);

        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setText("清空");

        // Keeps the base class's api as a HealthApi so that loadRecords can call getSmsRecordList.
        healthApi = (HealthApi) api;
        recyclerView = (XRecyclerView) findViewById(R.id.erweima_listview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this).setColor(ResourceUtils.getColorCompat(this, R.color.back_interept)).setSize(1).build());
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        recyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        recyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        recyclerView.setLoadingListener(this);
        // The whole record list arrives in one response, so load-more is switched off and
        // onLoadMore is left empty.
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new MessageRecodeListViewAdapter(R.layout.message_recode_item_layout);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mRightButton);
        loadRecords();
    }

    @Override
    public void onRefresh() {
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        loadRecords();
    }

    @Override
    public void onLoadMore() {
    }

    private void loadRecords() {
        subscribeData(healthApi.getSmsRecordList(UserSession.getHospitalId(this)), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleList((List<MessageEntity>) o);
            }

            public void handleList(List<MessageEntity> list) {
                // Both indicators are ended because this one handler serves both the first load
                // and every refresh.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                showEmptyView();
                recyclerView.setVisibility(View.VISIBLE);
                // A null or empty list leaves the recycler visible and calls hideEmptyView;
                // otherwise the rows are appended to whatever the adapter still holds.
                if (list != null && list.size() > 0) {
                    adapter.addItems(list);
                } else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }

    @Override
    public void call(View v) {
        if (v == mRightButton) {
            // Clearing an empty adapter skips the request and only shows a toast.
            if (adapter != null && adapter.getItemCount() > 0) {
                HealthApi healthApi = (HealthApi) api;
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("hospitalId", UserSession.getHospitalId(this));
                subscribeData(healthApi.clearSmsRecord(map), new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // A null reply counts as a successful clear, so the local rows are
                        // dropped; a non-null reply is shown as a toast message.
                        if (o == null) {
                            adapter.clearAll();
                            adapter.notifyDataSetChanged();
                            hideEmptyView();
                        } else {
                            ToastUtils.showShort(FreeMessageRecodeActivity.this, (String) o);
                        }
                    }
                }));
            } else {
                ToastUtils.showShort(this, "发送记录为空");
            }
        }
    }
}
