/*
 * Edits one tag group. initView reads the TagInfo and the status, fills in the name, and either
 * shows the patient list passed in or queries for it. Tapping a patient asks for confirmation and
 * removes the patient only from the local list. Nothing reaches the server until save sends the
 * new name with every remaining patient id, or delete removes the tag. Both go through request;
 * statuses 0, 1 and any other value select the patient, fan and organization endpoints
 * respectively.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.patientmanage.data.TagInfo;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.StarPatientAdapter;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 编辑标签分组：user_manage_status 同标签患者页，common_model 为 TagInfo，data 为该标签下已加载的患者
 * （未带 data 时按标签重新查询）。可改名、移出患者或删除标签，成功后返回 RESULT_OK
 */
public class TagPatientManageActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.tag_name)
    EditText mTagName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.delete)
    Button mDeleteBtn;

    int manageStatus;
    TagInfo tagInfo;
    StarPatientAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_patient_manage;
    }

    @Override
    public void initView() {
        manageStatus = getIntent().getIntExtra("user_manage_status", 0);
        // tagInfo is dereferenced right below and in every request, so the common_model extra is
        // required.
        tagInfo = getIntent().getParcelableExtra("common_model");
        setToolbarTitle("编辑标签");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("保存");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mDeleteBtn.setText("删除标签");
        mTagName.setText(tagInfo.getTagName());
        ViewHelper.setVerticalLayout(this, mRecyclerView);
        ViewHelper.addGrayDivider(this, mRecyclerView);
        adapter = new StarPatientAdapter(R.layout.activity_patient_manage_adapter, false);
        mRecyclerView.setAdapter(adapter);
        List<PatientInfo> patients = getIntent().getParcelableArrayListExtra("data");
        if (patients != null) {
            // A supplied list, even an empty one, skips the network query; only a missing extra
            // triggers getTask.
            adapter.addItems(patients);
        } else {
            getTask();
        }
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mRightButton, mDeleteBtn);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                DialogUtils.showTipsDialog(TagPatientManageActivity.this, "移出标签", adapter.getItem(position).getName(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removal is local only: position is the one the click reported, and the
                        // change reaches the server only when save runs.
                        adapter.remove(position);
                    }
                });
            }
        });
    }

    /**
     * 查询标签下的患者，接口与标签患者页相同
     */
    @Override
    public void getTask() {
        MedicalApi medicalApi = (MedicalApi) api;
        Observable observable;
        if (manageStatus == 0) {
            observable = medicalApi.queryTagManagerUnder(tagInfo.getTagId(), UserSession.getUserToken(this));
        } else if (manageStatus == 1) {
            observable = medicalApi.queryFansTagManagerUnder(tagInfo.getTagId(), UserSession.getUserToken(this));
        } else {
            observable = medicalApi.queryOrgCustomerUnderTagManager(tagInfo.getTagId(), UserSession.getUserToken(this));
        }
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener<List<PatientInfo>>() {
            @Override
            public void onNext(List<PatientInfo> data) {
                if (data != null) {
                    // Results are appended to the adapter, and a null reply leaves it unchanged.
                    adapter.addItems(data);
                }
            }
        }));
    }

    @Override
    public void call(View view) {
        // Only the save and delete buttons are bound to this handler, so any view that is not the
        // save button is the delete button, which first asks for confirmation.
        if (view == mRightButton) {
            save();
        } else {
            DialogUtils.showTipsDialog(this, "删除标签", tagInfo.getTagName(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    delete();
                }
            });
        }
    }

    private void save() {
        String tagName = mTagName.getText().toString().trim();
        // An empty or blank name stops the save before any patient ids are collected.
        if (TextUtils.isEmpty(tagName)) {
            ToastUtils.showShort(this, "请输入标签名称");
            return;
        }
        // The full remaining list is sent, so the server receives the final membership; for
        // example, with three patients and one removed, two ids go out.
        List<String> patIds = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            patIds.add(adapter.getItem(i).getId());
        }
        MedicalApi medicalApi = (MedicalApi) api;
        String token = UserSession.getUserToken(this);
        Observable observable;
        if (manageStatus == 0) {
            observable = medicalApi.updateTagNameAndPat(tagInfo.getTagId(), tagName, token, patIds);
        } else if (manageStatus == 1) {
            observable = medicalApi.updateFansTagNameAndPat(tagInfo.getTagId(), tagName, token, patIds);
        } else {
            // The organization call also passes the user id and a type: 1 for status 2, and 2 for
            // anything else.
            observable = medicalApi.updateOrgTagNameAndCustomers(UserSession.getCurrentUser(this), tagInfo.getTagId(),
                    tagName, manageStatus == 2 ? 1 : 2, token, patIds);
        }
        request(observable, "保存成功");
    }

    /**
     * Deletion sends only the tag id and the token; call has already asked for confirmation before
     * this runs.
     */
    private void delete() {
        MedicalApi medicalApi = (MedicalApi) api;
        String token = UserSession.getUserToken(this);
        Observable observable;
        if (manageStatus == 0) {
            observable = medicalApi.deletePatientTag(tagInfo.getTagId(), token);
        } else if (manageStatus == 1) {
            observable = medicalApi.deleteFansTag(tagInfo.getTagId(), token);
        } else {
            observable = medicalApi.deleteOrgPatTag(tagInfo.getTagId(), token);
        }
        request(observable, "删除成功");
    }

    /**
     * Shared by save and delete: the Action0 shows the loading dialog, and a reply shows the given
     * message, returns RESULT_OK and finishes.
     */
    private void request(Observable observable, final String message) {
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(TagPatientManageActivity.this, message);
                setResult(RESULT_OK);
                finish();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }
}
