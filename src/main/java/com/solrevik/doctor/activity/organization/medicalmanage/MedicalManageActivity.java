/*
 * Shows a paged, pull-to-refresh list of medical staff, along with doctor, nurse and
 * pending-application counts, loaded through MedicalApi. initView sets up the list and makes the
 * first getTask call. After that, onRefresh, onLoadMore and any RESULT_OK return from the detail,
 * add or apply screens set pageNum and call getTask again. The response callback stops both list
 * indicators, clears the adapter only when pageNum is 1, then overwrites the counters and appends
 * the page's items. pageNum is the state they share, and it decides whether a response replaces
 * the list or extends it.
 */
package com.solrevik.doctor.activity.organization.medicalmanage;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.MedicalManageAdapter;
import com.solrevik.doctor.data.organization.MedicalGroupInfo;
import com.solrevik.doctor.utils.ConstantsUtils;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import rx.functions.Action1;

/**
 * 医护管理
 */
public class MedicalManageActivity extends BaseRequestActivity implements XRecyclerView.LoadingListener, Action1<View> {

    @BindView(R.id.recyclerView)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.doctor_number)
    TextView mDoctorNumberTv;
    @BindView(R.id.nurse_number)
    TextView mNurseNumberTv;
    @BindView(R.id.apply_number)
    TextView mApplyNumberTv;
    @BindView(R.id.apply_layout)
    View mApplyLayout;

    /**
     * Created in initView; initAction registers the item click listener on it, so initView must
     * run first or that call hits null.
     */
    MedicalManageAdapter adapter;
    int pageSize = ConstantsUtils.LIST_PAGE_SIZE;
    /**
     * One-based page index sent with each request; 1 means the response replaces the list, higher
     * values append.
     */
    int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_manage;
    }

    @Override
    public void initView() {
        setToolbarTitle("医护管理");
        setBackIvStyle(false);

        adapter = new MedicalManageAdapter(R.layout.activity_medical_manage_adapter);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 样式
        ViewHelper.setupRefreshStyle(mXRecyclerView);
        // 分割线
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(this, R.color.back_main), 10)).build());
        // 适配器
        mXRecyclerView.setAdapter(adapter);
        // 下拉刷新与上拉加载
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingListener(this);

        mRightButton.setText("添加医护");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));

        // First load, with pageNum still at its initial 1.
        getTask();


    }

    @Override
    public void getTask() {
        // pageNum and pageSize are read at call time, so every caller sets pageNum before calling
        // getTask.
        ArrayMap<String, Object> map = MapFactory.getUserPageMap(this,pageNum,pageSize);
        subscribeData(((MedicalApi)api).queryMedicalIndex(map), new SubscribeBefore<MedicalGroupInfo>(this, new SubscriberOnNextListener<MedicalGroupInfo>() {
            @Override
            public void onNext(MedicalGroupInfo data) {
                    showMedicalInfo(data);
            }

            public void showMedicalInfo(MedicalGroupInfo groupInfo) {
                // 刷新完成
                mXRecyclerView.refreshComplete();
                mXRecyclerView.loadMoreComplete();
                // 清空已有的
                if (pageNum == 1) {
                    adapter.clearAll();
                }

                // The counters are overwritten by every response, including load-more pages, so
                // they show the latest figures from the server.
                mDoctorNumberTv.setText(groupInfo.getDoctorNum());
                mNurseNumberTv.setText(groupInfo.getNurseNum());
                mApplyNumberTv.setText(groupInfo.getApplyNum());
                adapter.addItems(groupInfo.getMedicalInfoList());
            }
        }));
    }

    @Override
    public void initAction() {
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both views get debounced clicks that are delivered to call(View) below.
        ClickHelper.bindDebouncedClicks(this,mApplyLayout,mRightButton);

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent it = new Intent(MedicalManageActivity.this, MedicalDetailActivity.class);
                // The tapped item is passed to the detail screen, and request code 2 brings its
                // result back to onActivityResult.
                it.putExtra("common_model",adapter.getItem(position));
                it.putExtra("user_manage_status",0);
                startActivityForResult(it,2);
            }
        });

    }

    @Override
    public void call(View view) {
        // The views are told apart by identity: the toolbar button opens the add screen (code 3),
        // and the apply row opens the application list (code 1).
        if(view == mRightButton){
            startActivityForResult(new Intent(this,MedicalAddActivity.class),3);
        }else if(view == mApplyLayout){
            startActivityForResult(new Intent(this,MedicalApplyActivity.class),1);
        }

    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: any child screen that returns RESULT_OK triggers a
        // reload from page 1, while a cancelled return leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            pageNum = 1;
            getTask();

        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getTask();
    }

    @Override
    public void onLoadMore() {
        // Advances before the request, e.g. from 1 to 2, so the response takes the append branch
        // in showMedicalInfo.
        pageNum ++;
        getTask();
    }
}
