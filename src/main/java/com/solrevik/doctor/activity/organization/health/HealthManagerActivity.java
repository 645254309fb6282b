/*
 * Shows one of two screens from the same layout, chosen by the "from" intent extra (default 2).
 * With 2, it shows a paged, pull-to-refresh report list and a scan button. Scanning a code opens a
 * team page. With any other value, it shows three navigation rows. Their count labels are filled
 * only after the hospital-open check returns 1. The mode is read again in initView and onResume
 * with the same default, so the adapter that onResume uses exists only in the mode that created
 * it. Paging state lives in pageNo and is shared by getTask, onRefresh and onLoadMore.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.CountInfo;
import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.zxing.android.CaptureActivity;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.health.HealthManageSettingActivity;
import com.solrevik.doctor.adapter.HealthManagerAdapter;
import com.solrevik.doctor.data.HealthManagerItemInfo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

import rx.functions.Action0;

public class HealthManagerActivity extends BaseRequestActivity implements View.OnClickListener,
        XRecyclerView.LoadingListener {

    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.layoutkk)
    LinearLayout linearLayout;
    @BindView(R.id.layout1)
    RelativeLayout relativeLayout1;
    @BindView(R.id.layout2)
    RelativeLayout relativeLayout2;
    @BindView(R.id.layout3)
    RelativeLayout relativeLayout3;
    @BindView(R.id.textkk3)
    TextView textView3;
    @BindView(R.id.textkk2)
    TextView textView2;
    @BindView(R.id.textkk1)
    TextView textView1;
    /**
     * One-based page index sent with every report request. It is reset to 1 on resume and refresh,
     * and raised by one for each load-more.
     */
    int pageNo = 1;
    /**
     * Created only in setupRecyclerView, so it stays null when the activity is in the three-row
     * mode.
     */
    HealthManagerAdapter adapter;
    /**
     * Built when the activity is constructed, so stopRefreshTask is posted to that thread's
     * looper.
     */
    Handler handler = new Handler();
    /**
     * Looked up in initView and hidden on every resume. It is shown only in the three-row mode
     * when the hospital check does not return 1.
     */
    View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_manage;
    }

    @Override
    public void initView() {
        setToolbarTitle("健康管家");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
        emptyView = findViewById(R.id.empty_view1);
        // With no "from" extra the default 2 applies, so the list mode is the default.
        if (getIntent().getIntExtra("from", 2) == 2) {
            mXRecyclerView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            setupRecyclerView();
            mRightButton.setVisibility(View.VISIBLE);
            // Turns the right toolbar button into a 20dp square icon with no text, used as the
            // scan button.
            ViewGroup.LayoutParams lp = mRightButton.getLayoutParams();
            lp.width = ScreenUtils.dpToPx(20.0F);
            lp.height = ScreenUtils.dpToPx(20.0F);
            mRightButton.setLayoutParams(lp);
            mRightButton.setText("");
            mRightButton.setBackgroundResource(R.drawable.saoyisao);
        } else {
            // The three-row mode hides the scan button, so the save_button branch of onClick is
            // not reachable from this toolbar.
            mRightButton.setVisibility(View.GONE);
            mXRecyclerView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so a stale empty state from an earlier resume does not stay on screen
        // while new data loads.
        emptyView.setVisibility(View.GONE);
        if (getIntent().getIntExtra("from", 2) == 2) {
            // Each return to the screen drops the loaded pages and starts again from page 1. This
            // keeps the list in line with changes made in screens opened from here.
            adapter.clearAll();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            getTask();
        } else {
            // The deploy counts are only requested when the server reports the hospital as open.
            subscribeData(((HealthApi) api).isHospitalOpen(UserSession.getHospitalId
                    (this), UserSession.getUserToken(this)), new SubscribeBefore(this,
                    new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object object) {
                            handleHospitalOpen((Integer) object);
                        }

                        public void handleHospitalOpen(Integer integer) {
                            // A result of 1 loads the three counts. Any other value leaves the
                            // labels as they are and shows the empty view.
                            if (integer == 1) {
                                loadDeployDetail();
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }));
        }
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(this);
        adapter = new HealthManagerAdapter(R.layout.activity_health_item);
        mXRecyclerView.setAdapter(adapter);
    }


    @Override
    public void getTask() {
        // The cast relies on getApiClass returning HealthApi.class. Requests up to 6 reports for
        // the current doctor at page pageNo.
        HealthApi healthApi = (HealthApi) api;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("joinId", UserSession.getDoctorId(this));
        map.put("pageSize", 6);
        map.put("pageNo", pageNo);
        subscribeData(healthApi.getHouseReport(map), new SubscribeBefore(this, new
                SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        handleHouseReport((List<HealthManagerItemInfo>) object);
                    }

                    public void handleHouseReport(List<HealthManagerItemInfo> list) {
                        // Stops the header spinner for a first-page load and the footer spinner
                        // for any later page, so whichever gesture started the request is
                        // finished.
                        if (pageNo == 1) {
                            mXRecyclerView.refreshComplete();
                        } else {
                            mXRecyclerView.loadMoreComplete();
                        }
                        // showEmptyView is always called first, and hideEmptyView is called only
                        // when page 1 comes back null or empty.
                        showEmptyView();
                        if (list != null && list.size() > 0) {
                            adapter.addItems(list);
                        } else {
                            if (pageNo == 1) {
                                hideEmptyView();
                            } else {
                                // An empty later page marks the list as having no more items.
                                // stopRefreshTask clears that mark 200 ms later, so another
                                // pull-up can fire onLoadMore again. pageNo is not rolled back.
                                // For example, if page 3 is empty, the next load-more asks for
                                // page 4.
                                mXRecyclerView.setNoMore(true);
                                handler.postDelayed(stopRefreshTask, 200);
                            }
                        }
                        // Called on every response, including empty ones, so the list reflects the
                        // clear done before page 1 was requested.
                        adapter.notifyDataSetChanged();
                    }
                }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    private void loadDeployDetail() {
        HealthApi healthApi = (HealthApi) api;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("hospitalId", UserSession.getHospitalId(this));
        map.put("token", UserSession.getUserToken(this));
        // Queries package, manager and user counts for the current hospital.
        subscribeData(healthApi.queryDeployDetail(map), new SubscribeBefore(this, new
                SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        handleDeployDetail((CountInfo) object);
                    }

                    public void handleDeployDetail(CountInfo info) {
                        // A null response fills all three labels with 0 instead of leaving them
                        // blank.
                        if (info == null) {
                            textView1.setText("健康管理配置（0套餐）");
                            textView2.setText("健康管家管理（0人）");
                            textView3.setText("健康管家客户（0人）");
                        } else {
                            // Each count is placed between the label text and its unit. For
                            // example, getPackageCount() = 5 gives "健康管理配置（5套餐）".
                            textView1.setText("健康管理配置（" + info.getPackageCount() + "套餐）");
                            textView2.setText("健康管家管理（" + info.getManagerCount() + "人）");
                            textView3.setText("健康管家客户（" + info.getUserCount() + "人）");
                        }
                    }
                }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    /**
     * Posted 200 ms after an empty later page. It lifts the no-more state so that paging can be
     * tried again.
     */
    Runnable stopRefreshTask = new Runnable() {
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
    public void onClick(View v) {
        // Shared intent, used only by the branches that call startActivity or
        // startActivityForResult directly.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout1:
                ActivityNavigator.startActivity(this, HealthManageSettingActivity.class);
                break;
            case R.id.layout2:
                intent.setClass(this, GuangjiaGuangliActivity.class);
                startActivity(intent);
                break;
            case R.id.layout3:
                intent.setClass(this, JiGouGuangjiaKehuActivity.class);
                startActivity(intent);
                break;
            // Opens the scanner with request code 0, which onActivityResult matches to read the
            // scan result.
            case R.id.save_button:
                intent.setClass(this, CaptureActivity.class);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and non-null data is handled. Cancelled or failed
        // scans do nothing.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String messge = data.getStringExtra("codedContent");
                    // The scanned text is split on "_". A null text becomes an empty array and is
                    // skipped by the length check below.
                    String[] object = messge == null ? new String[0] : messge.split("_");
                    // At least two parts are needed. For example, "North_42" opens
                    // TeamRealActivity with name "North管家团队" and id "42". Any parts after the
                    // second are ignored.
                    if (object.length >= 2) {
                        Intent intent = new Intent(HealthManagerActivity.this, TeamRealActivity.class);
                        // Flags TeamRealActivity that it was reached from a scan rather than from
                        // a list.
                        intent.putExtra("fromscan", true);
                        intent.putExtra("name", object[0] + "管家团队");
                        intent.putExtra("id", object[1]);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        getTask();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before fetching. The response handler uses pageNo != 1 to finish
        // the load-more footer and not the refresh header.
        pageNo++;
        getTask();
    }
}
