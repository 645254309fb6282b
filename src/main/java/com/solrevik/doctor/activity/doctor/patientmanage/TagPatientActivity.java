/*
 * Shows tags as expandable groups and loads a tag's patients when its header is tapped. initView
 * builds its own MedicalApi through getRetrofit with false, wires the adapter callbacks and calls
 * getTask, which replaces the whole tag list. A header tap stores selectedIndex, and
 * loadTagPatients then fills that group and animates it. manageStatus picks the patient (0), fan
 * (1) or organisation (other) endpoints. The right button opens TagPatientAddActivity, and its OK
 * result reloads the tags and is forwarded to the caller.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.patientmanage.data.TagInfo;
import com.solrevik.doctor.adapter.doctor.TagPatientGroupAdapter;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implements Action1<View> so that call(View) can handle clicks on the right button bound in
 * initAction.
 */
public class TagPatientActivity extends BaseRequestActivity implements Action1<View> {

    int manageStatus;
    /**
     * Stays -1 until a header is tapped. loadTagPatients runs only from that tap, which sets the
     * index first.
     */
    int selectedIndex = -1;

    TagPatientGroupAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_star;
    }

    @Override
    public void initView() {
        // Replaces the api reference held by the base class; every request here casts it to
        // MedicalApi.
        api = RetrofitWrapper.getInstance().getRetrofit(getApiClass(), false);
        manageStatus = getIntent().getIntExtra("user_manage_status", 0);
        // Only statuses 0 and 2 show the patient title; every other status shows the fan title.
        setToolbarTitle(manageStatus==0 || manageStatus==2
                ? "标签患者" : "标签粉丝");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("新增标签");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        ViewHelper.setTopMargin(mRecyclerView, ScreenUtils.dpToPx(10.0F));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setSize(ScreenUtils.dpToPx(1.0F))
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .build());
        adapter = new TagPatientGroupAdapter(this, R.layout.activity_patient_tag_group_adapter, mRecyclerView);

        // A member row click opens that patient's details with request code 1; the result object
        // must be a PatientInfo.
        adapter.setOnSelectListener(new ResultListener() {
            @Override
            public void onResult(Object result) {
                PatientInfo patientInfo = (PatientInfo) result;
                Intent intent = new Intent(TagPatientActivity.this, PatientInfoActivity.class);
                intent.putExtra("user_manage_status", manageStatus);
                intent.putExtra("common_model", patientInfo.getId());
                startActivityForResult(intent, 1);
            }
        });
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's tag holds its adapter index. The response callback reads
                // selectedIndex when data arrives, not when the request was sent.
                selectedIndex = (int) v.getTag();
                loadTagPatients();
            }
        });
        adapter.setStatus(manageStatus);
        mRecyclerView.setAdapter(adapter);
        getTask();
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    /**
     * The endpoint is chosen the same way as in getTask. The tapped tag's id and the token are
     * sent, and the members are added under that group before it is animated.
     */
    private void loadTagPatients() {
        Observable observable;
        if(manageStatus==0){
            observable = ((MedicalApi)api).queryTagManagerUnder(adapter.getItem(selectedIndex).getTagId(), UserSession.getUserToken(this));
        }else if(manageStatus==1){
            observable = ((MedicalApi)api).queryFansTagManagerUnder(adapter.getItem(selectedIndex).getTagId(), UserSession.getUserToken(this));
        }else{
            observable = ((MedicalApi)api).queryOrgCustomerUnderTagManager(adapter.getItem(selectedIndex).getTagId(), UserSession.getUserToken(this));
        }
        subscribeData(observable, new SubscribeBefore<List<PatientInfo>>(TagPatientActivity.this, new SubscriberOnNextListener<List<PatientInfo>>() {
                    @Override
                    public void onNext(List<PatientInfo> data) {
                        addTagPatients(data);
                    }

                    public void addTagPatients(List<PatientInfo> data) {
                        adapter.addAdapterItem(selectedIndex, data);
                        adapter.startAnimator(selectedIndex);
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
        // Requests page 1 with a size of 999, so up to 999 tags arrive in one response and no
        // further page is fetched.
        ArrayMap<String, Object> param = MapFactory.getPageMap(this, 1, 999);
        Observable observable;
        if(manageStatus==0){
            observable = ((MedicalApi)api).queryTagManager(param);
        }else if(manageStatus==1){
            observable = ((MedicalApi)api).queryFansTagManager(param);
        }else{
            // Organisation tags: status 2 sends type 1, and any other status sends type 2.
            param.put("type", manageStatus==2 ? 1 : 2);
            observable = ((MedicalApi)api).queryOrgTagManager(param);
        }
        subscribeData(observable,
				new SubscribeBefore<List<TagInfo>>(TagPatientActivity.this, new SubscriberOnNextListener<List<TagInfo>>() {
					@Override
					public void onNext(List<TagInfo> tagInfos) {
						refreshTags(tagInfos);
					}

					public void refreshTags(List<TagInfo> data) {
						requestFlag = true;
						// Clearing first means a reload after adding a tag replaces the list
						// instead of appending a second copy.
						adapter.clearAll();
						adapter.addItems(data);
					}
				}));
    }

    @Override
    public void initAction() {
        // Sends right-button clicks to call(View) through ClickHelper.
        ClickHelper.bindDebouncedClicks(this, mRightButton);
    }

    @Override
    public void call(View view) {
        // Opens the add-tag screen with the current status and request code 1.
        ActivityNavigator.startActivityForResultWithStatus(this, TagPatientAddActivity.class,
                manageStatus, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, from the add-tag screen or a details screen, reloads the tag list and is
        // forwarded to the caller.
        if(resultCode==RESULT_OK){
            getTask();
            setResult(RESULT_OK);
        }
    }

}
