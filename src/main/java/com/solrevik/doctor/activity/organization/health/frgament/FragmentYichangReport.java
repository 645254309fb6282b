/*
 * Lists anomaly-detection records for a team, filtered by detectionType and paged six per request
 * through getAnomalyDetection. The team id comes from the host activity's "id" intent extra. It
 * shares the layout used by the report lists but always hides the tab strip. The first load is
 * issued at the end of initRecyclerView. Clicking an item opens AnomalyDetectionActivity with that
 * record's user id and phone.
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.AnomalyDetection;
import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.health.AnomalyDetectionActivity;
import com.solrevik.doctor.adapter.YichangAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import rx.functions.Action0;

public class FragmentYichangReport extends RetrofitPageFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;

    YichangAdapter adapter;

    /**
     * One-based page counter. A value of 1 means the reply ends the pull-refresh indicator rather
     * than load-more.
     */
    int pageNo = 1;

    Handler handler = new Handler();

    /**
     * Clears the no-more flag 200 ms after an empty later page has set it.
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
     * Set by newInstance before attach. It goes both into the YichangAdapter constructor and into
     * each request as "detectionType", so it must be set before initView runs.
     */
    int detectionType;


    public void setDetectionType(int type) {
        this.detectionType = type;
    }

    public static FragmentYichangReport newInstance(int type) {
        FragmentYichangReport yichangReport = new FragmentYichangReport();
        yichangReport.setDetectionType(type);
        return yichangReport;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lastes_report;
    }

    @Override
    public void initView(View rootView) {
        progressDialog = new LoadingDialog(getActivity());
        // The tab strip from the shared layout is hidden, because this list has no tabs.
        linearLayout.setVisibility(View.GONE);
        initRecyclerView();
    }

    // 设置XRecyclerView相关参数
    private void initRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(this);
        // Unlike the other lists, the adapter also receives detectionType.
        adapter = new YichangAdapter(R.layout.fragment_yichang_report_adapter, detectionType);
        mXRecyclerView.setAdapter(adapter);
        // This call is the first load. There is no onResume override here, so the list is not
        // reloaded when the fragment resumes.
        loadData();
    }


    @Override
    public void setListener() {
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sends the record's user id as "id" and its phone as "phone".
                Intent intent = new Intent(getContext(), AnomalyDetectionActivity.class);
                intent.putExtra("id", adapter.getItem(position).getUser_id());
                intent.putExtra("phone", adapter.getItem(position).getPhone());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {

        HealthApi healthApi = (HealthApi) retrofit;


        ArrayMap<String, Object> map = new ArrayMap<>();
        // The host activity's "id" extra is sent as createTeamId, along with pageSize 6 and the
        // current page.
        map.put("createTeamId", getActivity().getIntent().getStringExtra("id"));
        map.put("pageSize", 6);
        map.put("pageNo", pageNo);
        map.put("detectionType", detectionType);
        map.put("Pagination", "false");
        subscribeDataWith(healthApi.getAnomalyDetection(map), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                onDetectionLoaded((AnomalyDetection)o);
            }

            public void onDetectionLoaded(AnomalyDetection anomalyDetection) {
                // The matching list indicator is stopped first. An empty reply then calls
                // hideLoading on page 1, or sets no-more and clears it 200 ms later on a later
                // page.
                if (pageNo == 1) {
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }
                showLoading();
                if (anomalyDetection != null
                        && anomalyDetection.getData() != null
                        && anomalyDetection.getData().size() > 0) {
                    adapter.addItems(anomalyDetection.getData());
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
        // Clearing the rows before requesting page 1 keeps the reply from being appended to stale
        // rows.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        pageNo++;
        loadData();
    }
}
