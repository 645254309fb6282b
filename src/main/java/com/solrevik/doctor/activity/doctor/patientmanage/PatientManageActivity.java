/*
 * Lists the current user's patients, fans or customers depending on the user_manage_status extra,
 * and reloads the list from MedicalApi every time the screen resumes. initView picks the title,
 * search hint and empty message for the status, and getTask picks the matching query. Each reply
 * goes through showPatients, which stores the list in UserSession.patients and swaps it into the
 * adapter. Tapping an item opens PatientInfoActivity, and the search bar, star title and tag title
 * open their own screens; every one of these screens is passed the same status so it works on the
 * same group.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.SearchResultAdapter;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.data.organization.PatientManageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者管理：user_manage_status 0 患者，1 粉丝，2 客户
 */
public class PatientManageActivity extends BaseRequestActivity implements View.OnClickListener {

    RecyclerView mRecyclerView;
    TextView mSearchBarTv;
    SearchResultAdapter adapter;
    int manageStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_manage;
    }

    @Override
    public void initView() {
        // A missing extra defaults to 0 (patients); any value other than 0 or 1 falls into the
        // customer branch, both here and in getTask.
        manageStatus = getIntent().getIntExtra("user_manage_status", 0);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSearchBarTv = (TextView) findViewById(R.id.search_bar_text);
        if (manageStatus == 0) {
            setToolbarTitle("患者管理");
            mSearchBarTv.setHint("搜索患者姓名");
            setEmptyMessage("暂无患者");
        } else if (manageStatus == 1) {
            setToolbarTitle("粉丝管理");
            mSearchBarTv.setHint("搜索粉丝姓名、备注");
            setEmptyMessage("暂无粉丝");
        } else {
            setToolbarTitle("客户管理");
            mSearchBarTv.setHint("输入客户姓名、备注");
            setEmptyMessage("暂无客户");
        }
        setBackIvStyle(false);
        ViewHelper.setVerticalLayout(this, mRecyclerView);
        ViewHelper.addGrayDivider(this, mRecyclerView);
        // initAction and showPatients both dereference this adapter, so they need initView to have
        // run first.
        adapter = new SearchResultAdapter(R.layout.search_adapter);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than once means changes made on the detail, star, tag or
        // search screens show up when the user comes back.
        getTask();
    }

    @Override
    public void getTask() {
        MedicalApi medicalApi = (MedicalApi) api;
        // The base user map is shared by all three queries; only the customer query adds type = 1
        // to it.
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        if (manageStatus == 0) {
            subscribeData(medicalApi.queryAllPatients(map), new SubscribeBefore(this, new SubscriberOnNextListener<List<PatientInfo>>() {
                @Override
                public void onNext(List<PatientInfo> list) {
                    showPatients(list);
                }
            }));
        } else if (manageStatus == 1) {
            subscribeData(medicalApi.queryAllFans(map), new SubscribeBefore(this, new SubscriberOnNextListener<PatientManageInfo>() {
                @Override
                public void onNext(PatientManageInfo info) {
                    // The fans query returns a wrapper rather than a list; a null wrapper is
                    // passed on as null, which showPatients turns into an empty list.
                    showPatients(info == null ? null : info.getPatientInfoList());
                }
            }));
        } else {
            map.put("type", 1);
            subscribeData(medicalApi.queryOrgAllCustomers(map), new SubscribeBefore(this, new SubscriberOnNextListener<List<PatientInfo>>() {
                @Override
                public void onNext(List<PatientInfo> list) {
                    showPatients(list);
                }
            }));
        }
    }

    /**
     * Stores the list in UserSession.patients before handing it to the adapter, and replaces null
     * with a new empty list so later size checks and searches never see null.
     */
    private void showPatients(List<PatientInfo> list) {
        // 搜索页从 UserSession.patients 中查找
        UserSession.patients = list == null ? new ArrayList<PatientInfo>() : list;
        adapter.swapData(UserSession.patients);
        if (UserSession.patients.size() > 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void initAction() {
        findViewById(R.id.search_layout).setOnClickListener(this);
        findViewById(R.id.star_title).setOnClickListener(this);
        findViewById(R.id.tag_title).setOnClickListener(this);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(PatientManageActivity.this, PatientInfoActivity.class);
                intent.putExtra("user_manage_status", manageStatus);
                // Only the tapped item's id and the current status are passed on.
                intent.putExtra("common_model", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The target is chosen by view id: star_title opens StarPatientActivity, tag_title opens
        // TagPatientActivity, and any other registered view, which here is only search_layout,
        // opens SearchViewActivity.
        Intent intent = new Intent(this, v.getId() == R.id.star_title ? StarPatientActivity.class
                : v.getId() == R.id.tag_title ? TagPatientActivity.class : SearchViewActivity.class);
        intent.putExtra("user_manage_status", manageStatus);
        startActivity(intent);
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }
}
