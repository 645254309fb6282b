/*
 * Lists the latest reports for a team, paged six per request through getLatestReport, sending
 * reportType and the selected tab as "reportType" and "medicalType". The team id comes from the
 * host activity's "id" intent extra. initView calls updateTabStyle, which calls refresh, so that
 * call makes the first load. Tab taps change tabIndex and reload from page 1. Clicking an item
 * opens PatientCasesActivity for that item's user.
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.health.PatientCasesActivity;
import com.solrevik.doctor.adapter.BaogaoAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.data.AnomalyEntity;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import rx.functions.Action0;

public class FragmentLatestReport extends RetrofitPageFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;

    BaogaoAdapter adapter;

    /**
     * One-based page counter. The reply handler compares it with 1 to decide which list indicator
     * to stop.
     */
    int pageNo = 1;

    /**
     * 0 for the first tab and 1 for the second. It is sent as "medicalType" even when the tab
     * strip is hidden, where it stays 0.
     */
    int tabIndex = 0;

    @BindView(R.id.text1)
    TextView textView1;

    @BindView(R.id.text2)
    TextView textView2;

    Handler handler = new Handler();

    /**
     * Posted 200 ms after an empty later page sets no-more, so load-more is enabled again
     * afterwards.
     */
    Runnable stopRefreshTask = new Runnable() {
        @Override
        public void run() {
            mXRecyclerView.setNoMore(false);
        }
    };

    @BindView(R.id.layoutddd)
    LinearLayout linearLayout;


    /**
     * Set by newInstance before attach. Only 2 shows the tab strip, and the value is sent
     * unchanged as "reportType".
     */
    int reportType;


    public void setReportType(int type) {
        this.reportType = type;
    }

    public static FragmentLatestReport newInstance(int type) {
        FragmentLatestReport latestReport = new FragmentLatestReport();
        latestReport.setReportType(type);
        return latestReport;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lastes_report;
    }

    @Override
    public void initView(View rootView) {
        progressDialog = new LoadingDialog(getActivity());
        // 设置XRecyclerView相关参数
        initRecyclerView();

        // The tab strip is visible only for type 2. Other types list medicalType 0 only, because
        // the tabs cannot be tapped.
        if (reportType == 2) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        // Must come after initRecyclerView, because updateTabStyle ends in refresh, which touches
        // adapter and mXRecyclerView.
        updateTabStyle();
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabIndex = 0;
                updateTabStyle();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabIndex = 1;
                updateTabStyle();
            }
        });
    }

    private void updateTabStyle() {
        if (tabIndex == 0) {
            textView1.setTextColor(getActivity().getResources().getColor(R.color.white));
            textView1.setBackgroundResource(R.color.left_button_color);
            textView2.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView2.setBackgroundResource(R.color.white);
        } else {
            textView2.setTextColor(getActivity().getResources().getColor(R.color.white));
            textView2.setBackgroundResource(R.color.left_button_color);
            textView1.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView1.setBackgroundResource(R.color.white);
        }
        refresh();
    }

    private void initRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(this);
        adapter = new BaogaoAdapter(R.layout.fragment_lastes_report_adapter);
        mXRecyclerView.setAdapter(adapter);
    }


    @Override
    public void setListener() {
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the item's user id as "id" and its real name as "name".
                Intent intent = new Intent(getContext(), PatientCasesActivity.class);
                intent.putExtra("id", adapter.getItem(position).getUserid());
                intent.putExtra("name", adapter.getItem(position).getRealName());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {

        HealthApi healthApi = (HealthApi) retrofit;


        ArrayMap<String, Object> map = new ArrayMap<>();
        // The host activity's "id" extra goes out as createTeamId here, not as a user id.
        map.put("createTeamId", getActivity().getIntent().getStringExtra("id"));
        map.put("pageSize", 6);
        map.put("pageNo", pageNo);
        map.put("reportType", reportType);
        map.put("Pagination", "false");
        map.put("medicalType", tabIndex);
        subscribeDataWith(healthApi.getLatestReport(map), new SubscribeBefore(this, new SubscriberOnNextListener() {

            @Override
            public void onNext(Object o) {
                onLatestLoaded((AnomalyEntity)o);
            }

            public void onLatestLoaded(AnomalyEntity anomalyEntity) {
                // A first page ends the pull-refresh indicator and any later page ends the
                // load-more indicator, before the reply is checked.
                if (pageNo == 1) {
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }
                showLoading();
                // A null entity, null data or zero items counts as empty. Page 1 then calls
                // hideLoading, and a later page sets no-more and clears it after 200 ms.
                if (anomalyEntity != null
                        && anomalyEntity.getData() != null
                        && anomalyEntity.getData().size() > 0) {
                    adapter.addItems(anomalyEntity.getData());
                } else {
                    if (pageNo == 1) {
                        hideLoading();
                    } else {
                        mXRecyclerView.setNoMore(true);
                        handler.postDelayed(stopRefreshTask, 200);
                    }
                }

                adapter.notifyDataSetChanged();
            }
                }), new Action0() {
            // Passed as the extra action to subscribeDataWith. It shows the dialog created in
            // initView.
            @Override
            public void call() {
              progressDialog.show();
            }
        });
    }


    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }


    @Override
    public void refresh() {
        // Clearing first makes the page-1 reply replace the rows instead of appending to them.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        // Raised before the request so the reply handler takes the load-more branch.
        pageNo++;
        loadData();
    }

}
