/*
 * Shows a paged list of butler customers for one team, loaded from HealthApi with the team id from
 * the "id" extra. initRecyclerView sets up the pull-to-refresh list and makes the first request.
 * onRefresh clears the adapter and reloads page 1, while onLoadMore asks for the next page. The
 * shared pageNo field decides both which page is requested and whether the list is told that a
 * refresh or a load-more finished. Two header rows show counts from the intent and open
 * YichangReportActivity and LatestReportActivity for the same id; both rows are hidden when "from"
 * is 0.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.DoctorGuangjiaKehuAdapter;
import com.solrevik.doctor.data.doctor.GuangjiaVo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import rx.functions.Action0;

public class GuangjiaKehuActivity extends BaseRequestActivity implements XRecyclerView.LoadingListener{
    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.kkkk)
    TextView textView;
    @BindView(R.id.fdsfds)
    TextView textView1;
    @BindView(R.id.layout1)
    RelativeLayout relativeLayout1;
    @BindView(R.id.layout2)
    RelativeLayout relativeLayout2;

    DoctorGuangjiaKehuAdapter adapter;
    /**
     * Page to request next; 1 is the first page and makes the response handler call
     * refreshComplete.
     */
    int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guangjia;
    }



    @Override
    public void initView() {
        setToolbarTitle("管家客户");
        setBackIvStyle(false);

        // A missing "from" extra defaults to 1, so the count rows stay visible; only 0 hides them.
        int index = getIntent().getIntExtra("from",1);
        if(index==0){
            relativeLayout1.setVisibility(View.GONE);
            relativeLayout2.setVisibility(View.GONE);
        } else {

            // Both counts get a leading +; "zuixin" is read as an int extra and shows +0 when
            // absent.
            textView.setText("+"+getIntent().getStringExtra("yichang"));
            textView1.setText("+"+getIntent().getIntExtra("zuixin", 0));
        }
        loadingDialog = new LoadingDialog(this);

        initRecyclerView();
    }

    @Override
    public void initAction() {
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),YichangReportActivity.class);
                // The same team id is forwarded to the report screen.
                intent.putExtra("id",getIntent().getStringExtra("id"));
                v.getContext().startActivity(intent);
            }
        });
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),LatestReportActivity.class);
                intent.putExtra("id",getIntent().getStringExtra("id"));
                v.getContext().startActivity(intent);
            }
        });
    }
    private void initRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        // Rows are separated by a divider painted in the edit text background color.
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this).setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(this, R.color.edit_text_background_color), 1)).build());
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(this);
        adapter = new DoctorGuangjiaKehuAdapter(R.layout.guangjia_consult_adapter);
        mXRecyclerView.setAdapter(adapter);
        // The first request is made here, with pageNo still 1.
        getTask();
    }


    /**
     * Created as a field, so it is bound to the thread that builds the activity and runs
     * hideRefreshRunnable there.
     */
    Handler handler = new Handler();
    @Override
    public void getTask() {
        HealthApi healthApi = (HealthApi) api;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("createTeamId", getIntent().getStringExtra("id"));
        // pageSize is fixed at 6, while pageNo changes with refresh and load-more.
        params.put("pageSize", 6);
        params.put("pageNo", pageNo);
        subscribeData(healthApi.getButlers(params), new SubscribeBefore(this, new SubscriberOnNextListener<GuangjiaVo>() {
            @Override
            public void onNext(GuangjiaVo o) {
                onDataLoaded(o);
            }

            private void onDataLoaded(GuangjiaVo o) {
                // pageNo decides which pull action to finish: 1 ends a refresh, any higher page
                // ends a load-more.
                if (pageNo == 1) {
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }
                // showEmptyView runs for every response; hideEmptyView follows only when page 1
                // comes back empty.
                showEmptyView();
                if (o != null && o.getData() != null && o.getData().size() > 0) {
                    // Items are appended; onRefresh has already cleared the adapter, so page 1
                    // does not mix with older rows.
                    adapter.addItems(o.getData());
                } else {
                    if (pageNo == 1) {
                        hideEmptyView();
                    } else {
                        // no further pages: show the end marker briefly
                        mXRecyclerView.setNoMore(true);
                        handler.postDelayed(hideRefreshRunnable, 200);
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });

    }

    /**
     * Clears the no-more flag 200 ms after an empty later page set it.
     */
    Runnable hideRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            mXRecyclerView.setNoMore(false);
        }
    };

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }

    @Override
        public void onRefresh() {
            // The adapter is cleared and redrawn before pageNo returns to 1 and the request is
            // made.
            adapter.clearAll();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            getTask();
        }

        @Override
        public void onLoadMore() {
            // pageNo advances before the request and is not rolled back by an empty reply: after
            // page 2 a load-more asks for page 3, and a further one for page 4.
            pageNo += 1;
            getTask();
    }

}
