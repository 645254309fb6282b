/*
 * Creates a new tag from the name typed into tag_name when the toolbar save button is clicked.
 * Patients and fans post a JSON body of userId, tagName and token to separate endpoints. Other
 * statuses call the organization endpoint with a type argument. The request shows the loading
 * dialog and, on a reply, toasts and finishes.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 新增标签：user_manage_status 同标签患者页（0 患者，1 粉丝，其余为机构客户，2 为类型 1，其余为类型 2），
 * 保存成功后返回 RESULT_OK
 */
public class TagPatientAddActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.tag_name)
    EditText mTagName;

    int manageStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_patient_add;
    }

    @Override
    public void initView() {
        // A missing extra defaults to 0, which selects the patient tag endpoint.
        manageStatus = getIntent().getIntExtra("user_manage_status", 0);
        setToolbarTitle("新增标签");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("保存");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
    }

    @Override
    public void initAction() {
        // Clicks on the save button are debounced and delivered to call(View), which this activity
        // implements through Action1.
        ClickHelper.bindDebouncedClicks(this, mRightButton);
    }

    @Override
    public void call(View view) {
        String tagName = mTagName.getText().toString().trim();
        // The name is trimmed first, so input made only of spaces is rejected here and no request
        // is sent.
        if (TextUtils.isEmpty(tagName)) {
            ToastUtils.showShort(this, "请输入标签名称");
            return;
        }
        MedicalApi medicalApi = (MedicalApi) api;
        Observable observable;
        if (manageStatus == 0 || manageStatus == 1) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("userId", UserSession.getCurrentUser(this));
            map.put("tagName", tagName);
            map.put("token", UserSession.getUserToken(this));
            // The map is turned into a JSON string with the shared Gson instance, and that string
            // is what the endpoint receives.
            String body = MapFactory.getGson().toJson(map);
            observable = manageStatus == 0 ? medicalApi.addPatientTag(body) : medicalApi.addFansTag(body);
        } else {
            // Organization customers pass the user id, the name, the type (1 for status 2,
            // otherwise 2), an empty list and the token as separate arguments.
            observable = medicalApi.addOrgCustomerTag(UserSession.getCurrentUser(this), tagName,
                    manageStatus == 2 ? 1 : 2, new ArrayList<String>(), UserSession.getUserToken(this));
        }
        // The Action0 shows the loading dialog created in initView, so initView must have run
        // before a save.
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(TagPatientAddActivity.this, "保存成功");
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
