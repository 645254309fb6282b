/*
 * Lists, for the current hospital, its managers in one list and its customers in a second list,
 * both from a single request. onResume empties both adapters and fetches again every time. The
 * response handler fills each list and writes its size into the heading above it. Both lists have
 * pull-to-refresh and load-more turned off, so all data arrives in one response. Tapping a manager
 * opens that manager's customers only when the manager's customer count is above zero. Tapping a
 * customer opens the customer detail screen.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.GuangjiaKehu1Adapter;
import com.solrevik.doctor.adapter.GuangjiaKehu2Adapter;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.data.doctor.JigouGuangjiaVo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import rx.functions.Action0;

public class JiGouGuangjiaKehuActivity extends BaseRequestActivity implements View.OnClickListener {


    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.kkkk)
    TextView textView1;
    @BindView(R.id.kkkdddk)
    TextView textView2;
    /**
     * Second list view, bound to managerAdapter. mXRecyclerView holds consumerAdapter.
     */
    @BindView(R.id.XRecyclerView1)
    XRecyclerView mXRecyclerView1;
    /**
     * Customer rows shown in mXRecyclerView. They are filled from getConsumeList.
     */
    GuangjiaKehu2Adapter consumerAdapter;
    /**
     * Manager rows shown in mXRecyclerView1. They are filled from getManagerList.
     */
    GuangjiaKehu1Adapter managerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jigou_guangjia;
    }

    @Override
    public void initView() {
        setToolbarTitle("管家客户");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
        // Both adapters are created here. onResume uses them right away, so this must run before
        // the first resume.
        setupManagerRecycler();
        setupConsumerRecycler();
    }

    @Override
    public void initAction() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are emptied before the fetch. addItems in the handler appends, so without
        // this step each resume would add duplicate rows.
        consumerAdapter.clearAll();
        consumerAdapter.notifyDataSetChanged();
        managerAdapter.clearAll();
        managerAdapter.notifyDataSetChanged();
        getTask();
    }

    @Override
    public void getTask() {
        // The cast relies on getApiClass returning HealthApi.class. A single call returns managers
        // and customers together for this hospital.
        HealthApi healthApi = (HealthApi) api;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("hospitalId", UserSession.getHospitalId(this));
        map.put("token", UserSession.getUserToken(this));
        subscribeData(healthApi.queryAllConsumer(map), new SubscribeBefore(this, new
                SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        handleConsumers((JigouGuangjiaVo) object);
                    }

                    public void handleConsumers(JigouGuangjiaVo vo) {
                        // Both spinners on both lists are stopped whatever the response holds,
                        // even though neither list can trigger a refresh or load-more itself.
                        mXRecyclerView.refreshComplete();
                        mXRecyclerView.loadMoreComplete();
                        mXRecyclerView1.refreshComplete();
                        mXRecyclerView1.loadMoreComplete();
                        // showEmptyView is always called, and hideEmptyView is called only when
                        // the whole response is null. In that case the headings and lists are left
                        // untouched.
                        showEmptyView();
                        if (vo == null) {
                            hideEmptyView();
                        } else {
                            //加载健康管家
                            if (vo.getManagerList() != null && vo.getManagerList().size() > 0) {
                                // The heading uses the size of the returned list. For example, 3
                                // managers gives "健康管家（3人）".
                                managerAdapter.addItems(vo.getManagerList());
                                textView1.setText("健康管家（" + vo.getManagerList().size() + "人）");
                            } else {
                                // An empty or null manager list sets the heading to 0 and marks
                                // that list as having no more items.
                                mXRecyclerView1.setNoMore(true);
                                textView1.setText("健康管家（0人）");
                            }
                            managerAdapter.notifyDataSetChanged();
                            //加载客户
                            if (vo.getConsumeList() != null && vo.getConsumeList().size() > 0) {
                                // The count works the same way as for managers but uses the
                                // customer list. 12 customers gives "全部客户（12人）".
                                consumerAdapter.addItems(vo.getConsumeList());
                                textView2.setText("全部客户（" + vo.getConsumeList().size() + "人）");
                            } else {
                                mXRecyclerView.setNoMore(true);
                                textView2.setText("全部客户（0人）");
                            }
                            consumerAdapter.notifyDataSetChanged();
                        }
                    }
                }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    private void setupManagerRecycler() {
        // The manager list is fixed: pull-to-refresh and load-more are both turned off, so it
        // changes only through onResume.
        mXRecyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView1.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView1.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView1.addItemDecoration(new RecyclerDivider.DividerBuilder(this).setPaint(ViewHelper
                .createDividerPaint(ResourceUtils.getColorCompat(this, R.color
                        .edit_text_background_color), 1)).build());
        mXRecyclerView1.setPullRefreshEnabled(false);
        mXRecyclerView1.setLoadingMoreEnabled(false);
        managerAdapter = new GuangjiaKehu1Adapter(R.layout.jigouguangjiaer_adapter);
        mXRecyclerView1.setAdapter(managerAdapter);
        managerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The manager's customer count arrives as a string. Only a non-empty value that
                // parses to more than 0 opens the list. Empty or "0" shows a toast instead.
                if (TextUtils.isEmpty(managerAdapter.getItem(position).getConsumerCount()) == false
                        && Integer.parseInt(managerAdapter.getItem(position).getConsumerCount()) > 0) {
                    Intent intent = new Intent(JiGouGuangjiaKehuActivity.this,
                            GuangjiaKehuActivity.class);
                    intent.putExtra("id", managerAdapter.getItem(position).getManagerId());
                    // from=0 is sent with the manager id to GuangjiaKehuActivity. The customer row
                    // click sends from=1 to a different screen.
                    intent.putExtra("from", 0);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(JiGouGuangjiaKehuActivity.this, "此管家客户为0");
                }
            }
        });
    }

    private void setupConsumerRecycler() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this).setPaint(ViewHelper
                .createDividerPaint(ResourceUtils.getColorCompat(this, R.color
                        .edit_text_background_color), 1)).build());
        // Turned off in the same way as the manager list, so refreshComplete and loadMoreComplete
        // in the handler only reset state.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        consumerAdapter = new GuangjiaKehu2Adapter(R.layout.jigouguangjia_adapter);
        mXRecyclerView.setAdapter(consumerAdapter);
        consumerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen with from=1 and the tapped row's user id.
                Intent intent= new Intent(JiGouGuangjiaKehuActivity.this, KehuDetailActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("id", consumerAdapter.getItem(position).getUserId());
                startActivity(intent);
            }
        });

    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, and initAction registers no click listeners here, so this
        // method does nothing.
        switch (v.getId()) {
        }
    }

}
