/*
 * Reuses the manager-and-customer layout with the manager list and both headings hidden, leaving
 * one customer list. initView sets up that single list with fixed contents, no pull-to-refresh and
 * no load-more. Its api is treated as SchedulingApi. Tapping a row opens the customer detail
 * screen.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.SchedulingApi;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.GuangjiaKehuAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

public class JiGouGuangjiaKehuOnewActivity extends BaseRequestActivity implements View.OnClickListener {
    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.kkkk)
    TextView textView1;
    @BindView(R.id.kkkdddk)
    TextView textView2;
    @BindView(R.id.XRecyclerView1)
    XRecyclerView mXRecyclerView1;
    /**
     * Set in initView from the base api field. The cast holds because getApiClass returns
     * SchedulingApi.class.
     */
    SchedulingApi schedulingApi;
    GuangjiaKehuAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jigou_guangjia;
    }

    @Override
    public void initView() {
        setToolbarTitle("管家客户");
        setBackIvStyle(false);
        // Hides the parts of the shared layout that belong to the manager view, so only the
        // customer list shows.
        mXRecyclerView1.setVisibility(View.GONE);
        textView1.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        schedulingApi = (SchedulingApi) api;
        loadingDialog = new LoadingDialog(this);
        setupRecycler();
    }


    @Override
    public void initAction() {
    }

    private void setupRecycler() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this).setPaint(ViewHelper
                .createDividerPaint(ResourceUtils.getColorCompat(this, R.color
                        .edit_text_background_color), 1)).build());
        // Refresh and load-more are both off, so this list changes only through calls on adapter.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        adapter = new GuangjiaKehuAdapter(R.layout.jigouguangjia_adapter);
        mXRecyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not pass its scroll to a scrolling parent in
        // the shared layout.
        mXRecyclerView.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen with from=1 but without an id extra, unlike the row
                // click in JiGouGuangjiaKehuActivity.
                Intent i = new Intent(JiGouGuangjiaKehuOnewActivity.this, KehuDetailActivity.class);
                i.putExtra("from", 1);
                startActivity(i);
            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        return SchedulingApi.class;
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases and no listeners are set, so clicks do nothing here.
        switch (v.getId()) {
        }
    }

}
