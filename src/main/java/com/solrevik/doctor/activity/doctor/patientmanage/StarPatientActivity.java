/*
 * Lists the current user's starred patients from the server and lets the user unstar one or open
 * its details. initView creates the API reference, loading dialog and adapter, then calls getTask,
 * which fetches page pageNo of size pageSize into the adapter. manageStatus selects the personal
 * endpoints (0) or the organisation ones (any other value) for both loading and unstarring. A
 * successful unstar removes the row and sets RESULT_OK so the caller can refresh.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.StarPatientAdapter;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.utils.ConstantsUtils;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public class StarPatientActivity extends BaseRequestActivity {

    int manageStatus;
    /**
     * Nothing in this class changes pageNo, so getTask always requests the first page.
     */
    int pageSize = ConstantsUtils.LIST_PAGE_SIZE;
    int pageNo = 1;

    boolean dataChanged;

    MedicalApi medicalApi;

    StarPatientAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_star;
    }

    @Override
    public void initView() {
        manageStatus = getIntent().getIntExtra("user_manage_status", 0);
        setToolbarTitle("标星患者");
        setBackIvStyle(false);
        // The cast relies on api having been built for getApiClass, which returns MedicalApi.
        medicalApi = (MedicalApi) api;
        // updateStarStatus passes an action that shows this dialog.
        loadingDialog = new LoadingDialog(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setSize(ScreenUtils.dpToPx(1.0F))
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .build());
        adapter = new StarPatientAdapter(R.layout.activity_patient_manage_adapter, true);
        mRecyclerView.setAdapter(adapter);
        getTask();
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void initAction() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter keeps each row's position in the clicked view's tag; the cast fails
                // if that tag is not an Integer.
                int position = (int) v.getTag();
                updateStarStatus(position, adapter.getItem(position));
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(StarPatientActivity.this, PatientInfoActivity.class);
                intent.putExtra("user_manage_status", manageStatus);
                intent.putExtra("common_model", adapter.getItem(position).getId());
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void getTask() {
        ArrayMap<String, Object> pageMap = new ArrayMap<>();
        // Empty strings are sent when no user id or token has been saved.
        pageMap.put("userId", PrefUtil.getString(this, PrefKeys.CURRENT_USER, ""));
        pageMap.put("pageNo", pageNo);
        pageMap.put("pageSize", pageSize);
        pageMap.put("token", PrefUtil.getString(this, PrefKeys.USER_TOKEN, ""));
        Observable observable ;
        // Status 0 reads the personal starred list; any other status reads the organisation list.
        if(manageStatus==0) {
            observable = medicalApi.queryMarkStarPat(pageMap);
        }else{
            observable = medicalApi.queryAllOrgManageStar(pageMap);
        }
        subscribeData(observable,
                new SubscribeBefore<List<PatientInfo>>(StarPatientActivity.this, new SubscriberOnNextListener<List<PatientInfo>>() {
                    @Override
                    public void onNext(List<PatientInfo> patientInfos) {
                        showPatients(patientInfos);
                    }

                    public void showPatients(List<PatientInfo> patientInfos) {
                        adapter.addItems(patientInfos);
                    }
                }));
    }

    /**
     * Unstars the patient at position. Status 0 posts the id map as a JSON string to
     * updateMarkStar, and other statuses send the map plus isMarkStar to updateOrgMarkStar. On
     * success the row is removed by position, which assumes the list has not shifted since the
     * click.
     */
    private void updateStarStatus(final int position, final PatientInfo patientInfo) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("userId", UserSession.getCurrentUser(this));
        param.put("token", UserSession.getUserToken(this));
        param.put("patId", patientInfo.getId());
        Observable observable;
        if(manageStatus==0){
            String paramStr = new Gson().toJson(param);
            observable = medicalApi.updateMarkStar(paramStr);
        }else{
            // isMarkStar is sent as 0 only to the organisation endpoint; the personal request has
            // no such field.
            param.put("isMarkStar", 0);
            observable = medicalApi.updateOrgMarkStar(param);
        }
        subscribeData(observable,
                new SubscribeBefore<HttpRequestResult<Integer>>(StarPatientActivity.this, new SubscriberOnNextListener<HttpRequestResult<Integer>>() {
                    @Override
                    public void onNext(HttpRequestResult<Integer> requestResult) {
                        handleUpdateResult(requestResult);
                    }

                    public void handleUpdateResult(HttpRequestResult<Integer> requestResult) {
                        ToastUtils.showShort(StarPatientActivity.this, "修改成功");
                        adapter.notifyRemoved(position);
                        dataChanged = true;
                        // RESULT_OK is set as soon as one unstar succeeds, so the caller sees a
                        // change even if the user then backs out.
                        setResult(RESULT_OK);
                    }
                }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

}
