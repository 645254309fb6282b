/*
 * Lists SMS templates fetched from HealthApi ten rows per page and hands the tapped template's
 * content back to the screen that started this one. initAction loads page 1. Pull-to-refresh
 * clears the adapter and reloads page 1, while load-more increments the shared page field before
 * fetching. The response handler reads that field, not its own argument, to decide whether to end
 * a refresh or a load-more. So page must already hold the requested number when the reply arrives.
 * A tapped row returns its text with result code 1 and finishes the activity.
 */
package com.solrevik.doctor.activity.organization.message;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.MessageModeListViewAdapter;
import com.solrevik.doctor.data.organization.MessageEntity;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

public class FreeMessageModelActivity extends BaseRequestActivity implements RecyclerAdapter.OnItemClickListener,
        XRecyclerView.LoadingListener {
    HealthApi healthApi;
    private XRecyclerView recyclerView;
    private MessageModeListViewAdapter adapter;
    /**
     * Number of the last requested page, starting at 1; handleList compares it with 1 to tell a
     * first load from a later page.
     */
    int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.qcode_manager_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("短信模板");
        setBackIvStyle(false);

        // Keeps the base class's api as a HealthApi so that loadPage can call querySmsCodeList.
        healthApi = (HealthApi) api;

        recyclerView = (XRecyclerView) findViewById(R.id.erweima_listview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        recyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        recyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        recyclerView.setLoadingListener(this);
        adapter = new MessageModeListViewAdapter(R.layout.message_mode_item_layout);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initAction() {
        page = 1;
        loadPage(page, 10);
    }

    @Override
    public void onRefresh() {
        // Drops the old rows before page 1 is fetched again, because handleList only appends and
        // would otherwise duplicate them.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        page = 1;
        loadPage(page, 10);
    }

    @Override
    public void onLoadMore() {
        // For example, after pages 1 and 2 have loaded, page becomes 3 and rows 21 to 30 are
        // requested with a page size of 10.
        page++;
        loadPage(page, 10);
    }

    Handler handler = new Handler();

    /**
     * Clears the no-more marker that handleList sets on an empty later page; it is posted 200 ms
     * after that marker is set.
     */
    Runnable stopRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.setNoMore(false);
        }
    };

    /**
     * sheet is the page size passed to the server; every caller in this class uses 10.
     */
    private void loadPage(int page, int sheet) {
        subscribeData(healthApi.querySmsCodeList(page, sheet), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleList((List<MessageEntity>) o);
            }

            public void handleList(List<MessageEntity> list) {
                // Page 1 comes from initAction or a refresh, so it ends the refresh indicator; any
                // higher page ends the load-more indicator.
                if (FreeMessageModelActivity.this.page == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                // Resets the view state before the result is checked, so an earlier empty result
                // does not keep the list hidden.
                showEmptyView();
                recyclerView.setVisibility(View.VISIBLE);
                if (list != null && list.size() > 0) {
                    adapter.addItems(list);
                } else if (FreeMessageModelActivity.this.page == 1) {
                    recyclerView.setVisibility(View.GONE);
                    hideEmptyView();
                } else {
                    // An empty later page sets the no-more marker, and stopRefreshRunnable clears
                    // it again 200 ms later.
                    recyclerView.setNoMore(true);
                    handler.postDelayed(stopRefreshRunnable, 200);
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
    public void onItemClick(int position) {
        // Uses the intent that started this activity as the result data, so the caller gets its
        // own extras back plus "text".
        Intent intent = getIntent();
        intent.putExtra("text", adapter.getItem(position).getTemplateContent());
        setResult(1, intent);
        finish();
    }
}
