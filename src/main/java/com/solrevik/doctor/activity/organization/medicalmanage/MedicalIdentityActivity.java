/*
 * Runs in one of three modes, chosen in initView from the intent: a phone string under
 * common_model, a parcelable HospitalInfo under data, or neither. In phone mode the form shows the
 * category and non-formal controls, and call posts addMedical. In hospital mode call posts
 * updateHospitalApply with the hospital id. With neither, the submit button is hidden and getTask
 * only loads and shows the current qualification. Both submit paths go through submit, which
 * closes the screen with RESULT_OK on success.
 */
package com.solrevik.doctor.activity.organization.medicalmanage;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.doctor.QualificationInfo;
import com.solrevik.doctor.data.organization.HospitalInfo;
import com.solrevik.doctor.view.LoadingDialog;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 医护身份认证。
 * 带手机号（common_model）时由机构添加该医护；带机构（data）时医生申请关联该机构；
 * 都不带时显示当前医生的资质认证信息。
 */
public class MedicalIdentityActivity extends BaseRequestActivity implements Action1<View> {

    TextView mNameTv;
    TextView mDescTv;
    RadioGroup mCategoryGroup;
    CheckBox mNonFormalCb;
    Button mSubmitBtn;

    String phone;
    /**
     * Only read by call when phone is null; when this is also null, the submit button that
     * triggers call is hidden.
     */
    HospitalInfo hospital;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_identity;
    }

    @Override
    public void initView() {
        setToolbarTitle("身份认证");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
        mNameTv = (TextView) findViewById(R.id.identity_name);
        mDescTv = (TextView) findViewById(R.id.identity_desc);
        mCategoryGroup = (RadioGroup) findViewById(R.id.category);
        mNonFormalCb = (CheckBox) findViewById(R.id.non_formal);
        mSubmitBtn = (Button) findViewById(R.id.submit);

        phone = getIntent().getStringExtra("common_model");
        hospital = getIntent().getParcelableExtra("data");
        // The phone check comes first, so a phone extra wins even if a hospital is also supplied,
        // and the early return keeps the category and non-formal controls visible.
        if (phone != null) {
            mNameTv.setText(phone);
            mDescTv.setText(UserSession.getHospitalName(this));
            return;
        }
        // 医生申请关联机构，或查看自己的资质，都不需要选择医生类别
        mCategoryGroup.setVisibility(View.GONE);
        mNonFormalCb.setVisibility(View.GONE);
        if (hospital != null) {
            mNameTv.setText(hospital.getHospitalName());
            mDescTv.setText(hospital.getAddress());
            mSubmitBtn.setText("申请关联");
        } else {
            mSubmitBtn.setVisibility(View.GONE);
            // Loading only happens in this read-only mode; the other two modes show intent data
            // and fetch nothing.
            getTask();
        }
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mSubmitBtn);
    }

    @Override
    public void getTask() {
        subscribeData(((FragmentMeApi) api).getQualifications(MapFactory.getUserMap(this)), new SubscribeBefore(this, new SubscriberOnNextListener<QualificationInfo>() {
            @Override
            public void onNext(QualificationInfo info) {
                if (info != null) {
                    mNameTv.setText(info.getName());
                    mDescTv.setText(info.getHospitalName() + "  " + info.getDepName());
                }
            }
        }));
    }

    @Override
    public void call(View view) {
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        if (phone != null) {
            map.put("phone", phone);
            map.put("hospitalId", UserSession.getHospitalId(this));
            // 医生分类 1：签约医生，2：普通医生；是否编外人员 0：否，1：是
            map.put("category", mCategoryGroup.getCheckedRadioButtonId() == R.id.category_sign ? 1 : 2);
            map.put("isNonFormal", mNonFormalCb.isChecked() ? 1 : 0);
            submit(((FragmentMeApi) api).addMedical(map), "添加成功");
        } else {
            map.put("hospitalId", hospital.getId());
            submit(((FragmentMeApi) api).updateHospitalApply(map), "申请已提交");
        }
    }

    /**
     * Shared by both submit paths: it shows the given toast, sets RESULT_OK so the opener can
     * react, and finishes; the passed action shows the loadingDialog created in initView.
     */
    private void submit(Observable observable, final String message) {
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(getBaseActivity(), message);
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
        return FragmentMeApi.class;
    }
}
