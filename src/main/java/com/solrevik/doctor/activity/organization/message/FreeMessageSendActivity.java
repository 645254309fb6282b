/*
 * Sends one SMS text to a set of patient ids held as a comma-separated string. initView resolves
 * the ids and shows their count, then getTask fetches the remaining SMS balance into smsNum. call
 * routes taps to the patient picker, the purchase page or the template picker, or validates and
 * runs sendMessage. A template chosen on FreeMessageModelActivity comes back through
 * onActivityResult and fills the content box.
 */
package com.solrevik.doctor.activity.organization.message;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.patientmanage.FreeMessageSelectPatientActivity;
import com.solrevik.doctor.data.organization.MessageEntity;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 免费短信：给选中的患者发送短信。
 * 患者id来自 extra "text"（搜索页），否则来自 UserSession.currentGroup（选择患者页）。
 */
public class FreeMessageSendActivity extends BaseRequestActivity implements Action1<View> {

    TextView mPatientTv;
    TextView mSmsNumTv;
    TextView mTemplateTv;
    EditText mContentEv;
    Button mSendBtn;

    /**
     * Comma-separated patient ids; may stay null or empty, which call rejects before sending.
     */
    String patientIds;
    /**
     * Starts at 0 so the purchase page gets a value even if the balance request has not answered
     * yet.
     */
    String smsNum = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_message_send;
    }

    @Override
    public void initView() {
        setToolbarTitle("免费短信");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
        mPatientTv = (TextView) findViewById(R.id.patient_num);
        mSmsNumTv = (TextView) findViewById(R.id.sms_num);
        mTemplateTv = (TextView) findViewById(R.id.template);
        mContentEv = (EditText) findViewById(R.id.content);
        mSendBtn = (Button) findViewById(R.id.send);

        patientIds = getIntent().getStringExtra("text");
        if (TextUtils.isEmpty(patientIds)) {
            patientIds = UserSession.currentGroup;
        }
        // Counts ids by splitting on commas: 12,34,56 gives 3, and an empty or null string gives 0
        // without splitting. String.split drops trailing empty pieces, so 12,34, counts 2.
        int count = TextUtils.isEmpty(patientIds) ? 0 : patientIds.split(",").length;
        mPatientTv.setText("已选患者：" + count + "人");
        getTask();
    }

    @Override
    public void initAction() {
        // All four views share one debounced handler, call, which tells them apart by identity.
        ClickHelper.bindDebouncedClicks(this, mPatientTv, mSmsNumTv, mTemplateTv, mSendBtn);
    }

    /**
     * 查询剩余短信条数
     */
    @Override
    public void getTask() {
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        map.put("hospitalId", UserSession.getHospitalId(this));
        subscribeData(((HealthApi) api).getSmsCodeTiaoShu(map), new SubscribeBefore(this, new SubscriberOnNextListener<MessageEntity>() {
            @Override
            public void onNext(MessageEntity entity) {
                // A null response or a blank count is shown as 0.
                smsNum = entity == null || TextUtils.isEmpty(entity.getCurrentCnt()) ? "0" : entity.getCurrentCnt();
                mSmsNumTv.setText("剩余短信：" + smsNum + "条");
            }
        }));
    }

    @Override
    public void call(View view) {
        if (view == mPatientTv) {
            // 选择完成后选择患者页会重新打开本页
            startActivity(new Intent(this, FreeMessageSelectPatientActivity.class));
            // Closed now; the ids are read again in initView when the page is reopened.
            finish();
        } else if (view == mSmsNumTv) {
            // 剩余条数：去购买短信
            startActivity(new Intent(this, FreeMessagePayActivity.class).putExtra("num", smsNum));
        } else if (view == mTemplateTv) {
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(new Intent(this, FreeMessageModelActivity.class), 1);
        } else if (TextUtils.isEmpty(patientIds)) {
            ToastUtils.showShort(this, "请选择患者");
        } else if (TextUtils.isEmpty(mContentEv.getText().toString())) {
            ToastUtils.showShort(this, "请填写发送内容");
            mContentEv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
        } else {
            sendMessage();
        }
    }

    private void sendMessage() {
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        map.put("hospitalId", UserSession.getHospitalId(this));
        // Ids are sent as the same comma-separated string, not split.
        map.put("patientIds", patientIds);
        map.put("content", mContentEv.getText().toString());
        subscribeData(((HealthApi) api).saveSmsRecord(map), new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(getBaseActivity(), "发送成功");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 短信模板页以 resultCode 1 返回所选内容
        if (requestCode == 1 && resultCode == 1 && data != null) {
            mContentEv.setText(data.getStringExtra("text"));
        }
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }
}
