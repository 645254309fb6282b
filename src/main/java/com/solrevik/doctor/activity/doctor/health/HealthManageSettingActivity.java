/*
 * Manages the hospital's health packages in a list with a header row. onResume and pull-to-refresh
 * both call getTask, which first asks isHospitalOpen. Only a result of 1 loads the first 20
 * packages and attaches the drag helper; any other result shows an empty view that holds a phone
 * number. Rows can be deleted, or opened in an edit or a detail screen. The header's add row
 * starts AddPackageActivity for a result, and onActivityResult inserts the returned package at the
 * top. onRequestResult stops the refresh spinner and dismisses the loading dialog.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.HealthManageSettingAdapter;
import com.solrevik.doctor.callback.SwipeTouchCallback;
import com.solrevik.doctor.data.organization.HealthPackager;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.helper.DragHelper;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implementing Action1<View> lets ClickHelper route the debounced clicks to call(View).
 */
public class HealthManageSettingActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    HealthManageSettingAdapter packageAdapter;
    DragHelper itemDragHelper;
    DragHelper.Callback itemDragConfig;
    View emptyView;
    TextView phoneText;
    View headerView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_health_manage_setting;
    }


    @Override
    public void initView() {
        setToolbarTitle("健康管理配置");
        setBackIvStyle(false);
        ViewHelper.setVerticalLayout(this, mRecyclerView);
        ViewHelper.addGrayDivider(this, mRecyclerView);
        loadingDialog = new LoadingDialog(this);
        mRightButton.setText("规则说明");
        mRightButton.setTextColor(ContextCompat.getColor(this, R.color.left_button_color));
        // Both views are inflated without a parent. phoneText lives inside emptyView, so it is
        // only visible when the empty view is shown.
        emptyView = LayoutInflater.from(this).inflate(R.layout.activity_heal_manage_setting_empty, null);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_heal_manage_setting_head, null);
        phoneText = (TextView) emptyView.findViewById(R.id.tv_phone);
        // The adapter starts with null data. The header is added before the adapter is attached to
        // the list.
        packageAdapter = new HealthManageSettingAdapter(R.layout.activity_health_manage_setting_update_adapter, null);
        packageAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(packageAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.left_button_color));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTask();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTask();
    }

    @Override
    public void initAction() {
        // The phone text and the header's add row are bound with this as the handler, so their
        // clicks arrive in call.
        ClickHelper.bindDebouncedClicks(this, phoneText, headerView.findViewById(R.id.ll_add));
        packageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                boolean isHandledClick = false;
                // Only tv_del and ll_draggable are handled, and true is returned for those two
                // alone. When isSelf equals "1", the package opens in the editor by id; otherwise
                // the whole item opens in the detail screen. TextUtils.equals is null-safe, so a
                // null isSelf goes to the detail screen. Both intents carry type "12".
                if (view.getId() == R.id.tv_del) {
                    isHandledClick = true;
                    deletePackage2(position);
                } else if (view.getId() == R.id.ll_draggable) {
                    isHandledClick = true;
                    if (TextUtils.equals("1", packageAdapter.getItem(position).getIsSelf())) {
                        Intent intent = new Intent(getBaseActivity(), AddNewPackageActivity.class);
                        intent.putExtra("id", packageAdapter.getItem(position).getId());
                        intent.putExtra("type", "12");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getBaseActivity(), PackageDetailActivity.class);
                        intent.putExtra("type", "12");
                        intent.putExtra("common_model", packageAdapter.getItem(position));
                        startActivity(intent);
                    }
                }
                return isHandledClick;
            }
        });
    }

    private void deletePackage2(int position) {
        final HealthPackager packager = packageAdapter.getItem(position);
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("id", packager.getId());
        arrayMap.put("hospitalId", UserSession.getHospitalId(this));
        arrayMap.put("token", UserSession.getUserToken(this));
        // The request body is sent as a JSON string of id, hospitalId and token. For example,
        // {"id":…,"hospitalId":…,"token":…}.
        Gson gson = new Gson();
        String json = gson.toJson(arrayMap);
        subscribeData(((HealthApi) api).deletePackage(json), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object obj) {
                // The row is removed locally only after the server call succeeds; the package
                // captured when tapped is located again.
                int index = packageAdapter.getData().indexOf(packager);
                // indexOf gives -1 when a refresh has replaced the list in the meantime and the
                // package is no longer in it; nothing is removed in that case.
                if (index >= 0) {
                    packageAdapter.remove(index);
                }
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public void getTask() {
        final HealthApi healthApi = (HealthApi) api;
        subscribeData(healthApi.isHospitalOpen(UserSession.getHospitalId(this), UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object obj) {
                Integer model = (Integer) obj;
                onHospitalStatus(model);
            }

            public void onHospitalStatus(Integer model) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (model == 1) {
                    // Requests page 1 with 20 items, so later pages are never loaded.
                    ArrayMap<String, Object> arrayMap = MapFactory.getHealthPageMap(getBaseActivity(), 1, 20);
                    Observable observable = healthApi.queryPackageByHospital(arrayMap);
                    subscribeData(observable, new SubscribeBefore(HealthManageSettingActivity.this, new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object obj) {
                            List<HealthPackager> statusList = (List<HealthPackager>) obj;
                            onPackagesLoaded(statusList);
                        }

                        public void onPackagesLoaded(List<HealthPackager> packagers) {
                            packageAdapter.setNewData(packagers);
                        }
                    }));
                    // The drag helper is created and attached only once, on the first open result.
                    // Later refreshes reuse it instead of attaching a second helper to the same
                    // RecyclerView.
                    if (itemDragHelper == null) {
                        itemDragConfig = new SwipeTouchCallback(R.id.ll_draggable);
                        itemDragHelper = new DragHelper(itemDragConfig);
                        itemDragHelper.attachToRecyclerView(mRecyclerView);
                    }
                } else {
                    // The rows already in the adapter are not cleared here; the adapter only
                    // receives the empty view and a refresh.
                    packageAdapter.setEmptyView(emptyView);
                    packageAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    @Override
    public void onRequestResult(HttpRequestResult result) {
        // Shared end-of-request hook: both the pull-to-refresh spinner and the loading dialog are
        // ended here.
        mSwipeRefreshLayout.setRefreshing(false);
        loadingDialog.dismiss();
    }

    @Override
    public void call(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // Hyphens are stripped before dialing. For example, "400-123-456" is dialed as
                // "400123456".
                InstallationId.callPhone(this, phoneText.getText().toString().replace("-", ""));
                break;
            case R.id.ll_add:
                // Request code 1 is never checked in onActivityResult. Any RESULT_OK with data is
                // treated as a new package.
                ActivityNavigator.startActivityForResult(this, AddPackageActivity.class, 1);
                break;
        }
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned "common_model" parcelable is inserted at position 0, so it appears first
        // among the rows, below the header, without a reload.
        if (resultCode == RESULT_OK && data != null) {
            packageAdapter.addData(0, (HealthPackager) data.getParcelableExtra("common_model"));
        }
    }
}
