/*
 * Shows a stock report for the user's hospital, with three summary totals at the top and a
 * pull-to-refresh list of per-category rows below. initView sets up the list and its adapter, then
 * calls getTask, which a pull-to-refresh also runs. getTask empties the adapter and requests the
 * report; the loading dialog is shown as the request is subscribed, and a response fills the
 * totals and the list. Tapping a row opens KucunyaoActivity for that row's category.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.adapter.doctor.KuncunListViewAdapter;
import com.solrevik.doctor.data.doctor.Kuncunddnfo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import rx.functions.Action0;

/**
 * 库存报表
 */

public class KucunBaoActivity extends BaseRequestActivity implements XRecyclerView.LoadingListener{

    /**
     * Top summary labels, bound by KucunBaoActivity_ViewBinding; a response writes getAllzero,
     * getAllyujing and getAllyuexpire into them in that order.
     */
    @BindView(R.id.text1)
    TextView textView1;
    @BindView(R.id.text2)
    TextView textView2;
    @BindView(R.id.text3)
    TextView textView3;

    private XRecyclerView recyclerView;
    private KuncunListViewAdapter adapter;

    MedicalApi medicalApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kucun_layout;
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void initView() {
        medicalApi = (MedicalApi) api;
        loadingDialog = new LoadingDialog(this);
        setToolbarTitle("库存报表");
        setBackIvStyle(false);

        recyclerView = (XRecyclerView) findViewById(R.id.dingdan_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        recyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        recyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(this, R.color.edit_text_background_color), 1)).build());
        recyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        recyclerView.setLoadingMoreEnabled(false);// 不可加载更多
        recyclerView.setPullRefreshEnabled(true);// 可刷新
        recyclerView.setLoadingListener(this);
        adapter = new KuncunListViewAdapter(this);
        recyclerView.setAdapter(adapter);

        // 全部点击事件
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                // The adapter hands back the clicked row's object, and the cast expects the rows
                // added from getKucunlist to be Kuncunddnfo.Test.
                Kuncunddnfo.Test data = (Kuncunddnfo.Test) obj;

                Intent intent1 = new Intent(KucunBaoActivity.this,KucunyaoActivity.class);
                // The category comes as a string and is parsed to an int for the "type" extra.
                // KucunyaoActivity reads it with a default of 1 and selects category index type-1,
                // so "3" picks the third category. Integer.parseInt throws NumberFormatException
                // for a non-numeric value.
                intent1.putExtra("type", Integer.parseInt(data.getClassType()));
                startActivity(intent1);

            }
        });
        // The first load happens only after the adapter exists, since getTask clears it and then
        // fills it.
        getTask();
    }

    @Override
    public void initAction() {

    }

    @Override
    public void getTask() {
        // Clearing first makes each refresh replace the list rather than extend it, because
        // addItems below only adds.
        adapter.clearAll();
        adapter.notifyDataSetChanged();

        ArrayMap<String, Object> map = new ArrayMap<>();
        // The hospital id from the user session is the only request parameter, so the report
        // covers that hospital.
        map.put("hospitalId", UserSession.getHospitalId(getBaseActivity()));
            subscribeData(medicalApi.queryKuCunBaoBiao(map),
                    new SubscribeBefore<Kuncunddnfo>(this, new SubscriberOnNextListener<Kuncunddnfo>() {
                        @Override
                        public void onNext(Kuncunddnfo data) {
                            showStockSummary(data);
            }

            // Runs for each response. Both list indicators are stopped first, so the
            // pull-to-refresh spinner ends whether or not data came back.
            public void showStockSummary(Kuncunddnfo summary) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // A null response calls only hideEmptyView: the totals from any earlier load stay,
                // and the list stays empty after the clear in getTask.
                if(null == summary) {
                    hideEmptyView();
                }else{
                    textView1.setText(summary.getAllzero());
                    textView2.setText(summary.getAllyujing());
                    textView3.setText(summary.getAllyuexpire());

                    adapter.addItems(summary.getKucunlist());
                    adapter.notifyDataSetChanged();
                }
            }
        }), new Action0() {
            @Override
            public void call() {
                // Runs when the request is subscribed, so the dialog appears before any response
                // arrives.
                loadingDialog.show();
            }
        });

    }

    @Override
    public void onRefresh() {
        getTask();
    }

    /**
     * Loading more is disabled in initView, so this callback has nothing to do.
     */
    @Override
    public void onLoadMore() {

    }
}
