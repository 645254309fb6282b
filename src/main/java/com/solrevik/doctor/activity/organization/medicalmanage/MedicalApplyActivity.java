/*
 * Screen that lists medical staff applications and handles approving or rejecting them. Pull-down
 * and load-more are turned off, so pageNo stays 1 and each getTask call replaces the list with the
 * first 10 entries. examineApply sends a decision for one row, then reloads the list and sets
 * RESULT_OK so the opener can see that a change was made. Tapping a row opens
 * MedicalDetailActivity for that entry.
 */
package com.solrevik.doctor.activity.organization.medicalmanage;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.MedicalApplyAdapter;
import com.solrevik.doctor.data.organization.MedicalInfo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class MedicalApplyActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.recyclerView)
    XRecyclerView mXRecyclerView;

    MedicalApplyAdapter adapter;

    /**
     * Neither value is changed anywhere in this class, so every request asks for page 1 with a
     * page size of 10.
     */
    int pageSize = 10, pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_apply;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        setToolbarTitle("医护申请");
        setBackIvStyle(false);
        ViewHelper.setupRefreshStyle(mXRecyclerView);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(this, R.color.back_main), 10))
                .build());
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        adapter = new MedicalApplyAdapter(R.layout.activity_medical_apply_adapter);
        // Gives the adapter a reference to this activity, whose public examineApply takes a row
        // position.
        adapter.setMedicalApplyActivity(this);
        mXRecyclerView.setAdapter(adapter);

        // Loads the first page as soon as the views are set up.
        getTask();
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void getTask() {
        ArrayMap<String, Object> map = MapFactory.getUserPageMap(this, pageNo, pageSize);

        subscribeData(((MedicalApi) api).queryMedicalApplyList(map), new SubscribeBefore<>(this, new SubscriberOnNextListener<List<MedicalInfo>>() {
            @Override
            public void onNext(List<MedicalInfo> list) {
                showList(list);
            }

            public void showList(List<MedicalInfo> list) {
                // Because pageNo is always 1 here, each response replaces the whole list.
                if (pageNo == 1) {
                    adapter.clearAll();
                }
                adapter.addItems(list);
            }
        }));
    }

    /**
     * position must be a valid adapter index; the row's user id and authentication id identify the
     * application. For example, apply true sends status 1 and false sends 2.
     */
    public void examineApply(final boolean apply, int position) {
        ArrayMap<String, Object> userMap = MapFactory.getUserMap(this);
        userMap.put("applicantId", adapter.getItem(position).getUserId());
        userMap.put("authenticationId", adapter.getItem(position).getAuthenticationId());
        userMap.put("status", apply ? 1 : 2);
        subscribeData(((MedicalApi) api).applyExamine(userMap), new SubscribeBefore<>(this, new SubscriberOnNextListener<HttpRequestResult>() {
            @Override
            public void onNext(HttpRequestResult result) {
                handleResult(result);
            }

            // Reloading after a decision shows the list as the server now reports it.
            // setResult(RESULT_OK) records that a decision was made, even if the user leaves
            // later.
            public void handleResult(HttpRequestResult result) {
                ToastUtils.showShort(getBaseActivity(), apply ? "关联成功" : "已拒绝关联");
                getTask();
                setResult(RESULT_OK);
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public void initAction() {
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getBaseActivity(), MedicalDetailActivity.class);
                // Passes the whole MedicalInfo entry and a manage status of 1 to the detail
                // screen.
                intent.putExtra("common_model", adapter.getItem(position));
                intent.putExtra("user_manage_status", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void call(View view) {

    }
}
