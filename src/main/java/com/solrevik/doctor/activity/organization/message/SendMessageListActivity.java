/*
 * Loads, once per visit, the station messages sent by the current user and lists their title,
 * content and creation time. initView builds the list with a size-1 divider and no refresh or
 * paging. initAction then starts getTask, and the MessageApi result replaces all rows in
 * StationAdapter.
 */
package com.solrevik.doctor.activity.organization.message;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MessageApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.StationEntity;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.List;

/**
 * 信息推送：已推送的站内信列表
 */
public class SendMessageListActivity extends BaseRequestActivity {

    private XRecyclerView recyclerView;
    private StationAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.qcode_manager_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("信息推送");
        setBackIvStyle(false);
        recyclerView = (XRecyclerView) findViewById(R.id.erweima_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .setSize(1)
                .build());
        // With refresh and load-more off, the list changes only when getTask runs, which happens
        // once from initAction.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new StationAdapter(R.layout.message_listview_item);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initAction() {
        // Called from initAction, after initView has created the adapter that onNext writes into.
        getTask();
    }

    @Override
    public void getTask() {
        // Passes the current user and the token as two separate arguments rather than as a
        // parameter map.
        subscribeData(((MessageApi) api).getStationInfo(UserSession.getCurrentUser(this), UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener<List<StationEntity>>() {
            @Override
            public void onNext(List<StationEntity> list) {
                showEmptyView();
                // Rows are cleared before adding, so each result replaces the list; a null or
                // empty list leaves no rows.
                adapter.clearAll();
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
        return MessageApi.class;
    }

    /**
     * Reuses the message_listview_item row; the image view in it is hidden for every row.
     */
    private class StationAdapter extends RecyclerAdapter<StationEntity> {

        public StationAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void onBindData(RecyclerViewHolder holder, int position, StationEntity item) {
            holder.findViewById(R.id.message_image).setVisibility(View.GONE);
            ((TextView) holder.findViewById(R.id.message_title)).setText(item.getTitle());
            ((TextView) holder.findViewById(R.id.message_desc)).setText(item.getContent());
            ((TextView) holder.findViewById(R.id.message_time)).setText(item.getCreateTime());
        }
    }
}
