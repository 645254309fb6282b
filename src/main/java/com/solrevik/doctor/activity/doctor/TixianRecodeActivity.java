/*
 * Shows the withdrawal history as a list of 10-row pages with pull-to-refresh and load-more.
 * pageIndex is the state shared by every path: initAction loads page 1, onRefresh clears the
 * adapter and goes back to page 1, and onLoadMore moves to the next page. The response handler
 * reads pageIndex to decide which loading indicator to stop and how to treat an empty page.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.TixianRecodeAdapter;
import com.solrevik.doctor.data.common.WithdrawalLog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.List;

/**
 * 提现明细
 */
public class TixianRecodeActivity extends BaseRequestActivity implements XRecyclerView.LoadingListener {

    XRecyclerView mLvMyAccount;

    TixianRecodeAdapter adapter;
    /**
     * 1-based number of the page most recently requested.
     */
    int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.my_tixian_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("提现明细");
        setBackIvStyle(false);
        findViewById(R.id.layout_title).setVisibility(View.GONE);
        mLvMyAccount = (XRecyclerView) findViewById(R.id.lv_mycount);
        mLvMyAccount.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mLvMyAccount.setPullRefreshEnabled(true);
        mLvMyAccount.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .setSize(1)
                .build());
        mLvMyAccount.setArrowImageView(R.drawable.xlistview_arrow);
        mLvMyAccount.setLoadingListener(this);
        adapter = new TixianRecodeAdapter(R.layout.mycount_item);
        mLvMyAccount.setAdapter(adapter);
        setEmptyMessage("暂无提现记录");
    }

    @Override
    public void initAction() {
        loadPage(pageIndex, 10);
    }

    /**
     * type 与提现申请相同：机构 2，医生 1
     */
    private void loadPage(int pageNo, int pageSize) {
        ArrayMap<String, Object> map = MapFactory.getPageMap(this, pageNo, pageSize);
        // A from extra of 1 (also the default) sends type "2", and any other value sends "1".
        map.put("type", getIntent().getIntExtra("from", 1) == 1 ? "2" : "1");
        subscribeData(((FragmentClinitApi) api).queryWithdrawalDetail(map), new SubscribeBefore(this, new SubscriberOnNextListener<List<WithdrawalLog>>() {
            @Override
            public void onNext(List<WithdrawalLog> list) {
                // The check reads the field, not pageNo. Every caller passes pageIndex, so the two
                // agree.
                if (pageIndex == 1) {
                    mLvMyAccount.refreshComplete();
                } else {
                    mLvMyAccount.loadMoreComplete();
                }
                showEmptyView();
                // Rows are only ever appended; a refresh depends on onRefresh having cleared them
                // first. An empty page 1 calls hideEmptyView, while an empty later page tells the
                // list there is nothing more to load.
                if (list != null && list.size() > 0) {
                    adapter.addItems(list);
                } else if (pageIndex == 1) {
                    hideEmptyView();
                } else {
                    mLvMyAccount.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onRefresh() {
        // Clearing first removes old rows before page 1 arrives. Resetting pageIndex makes the
        // handler stop the refresh indicator rather than the load-more one.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        loadPage(pageIndex, 10);
    }

    @Override
    public void onLoadMore() {
        // Advances before the request, so the handler sees the new page number.
        pageIndex++;
        loadPage(pageIndex, 10);
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentClinitApi.class;
    }
}
