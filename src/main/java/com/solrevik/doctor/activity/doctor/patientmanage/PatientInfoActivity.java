/*
 * Shows one patient's or fan's profile and acts on it, with the mode taken from the int extra
 * user_manage_status. initView reads the mode and id, then sets the toolbar and which views show.
 * onResume calls getTask, which picks a query by mode; on success it stores the result in
 * patientInfo and fills the name, remark, source, phone, star icon and avatar. Clicks all go
 * through call(View), which opens the case, file, tag and chat screens or asks to confirm a phone
 * call or fan removal. Star toggling, fan removal and an OK from the tag screen each set
 * RESULT_OK; the first and last of these also reload the profile.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.organization.health.AnomalyDetectionActivity;
import com.solrevik.doctor.activity.organization.health.BasicFileActivity;
import com.solrevik.doctor.activity.organization.health.PatientCasesActivity;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 患者信息(和粉丝信息合二为一)
 */
public class PatientInfoActivity extends BaseRequestActivity implements RongIM.OnSendMessageListener,Action1<View>{

    @BindView(R.id.call)
    Button mCallBtn;
    @BindView(R.id.itemlayout)
    View mItemLayout;
    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.remark)
    TextView mRemarkTv;
    @BindView(R.id.source)
    TextView mSourceTv;
    @BindView(R.id.set_tag)
    View mSetTag;
    @BindView(R.id.star_tv)
    TextView mStarTv;
    @BindView(R.id.phone)
    TextView mPhoneTv;
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.send)
    Button sendBtn;
    @BindView(R.id.source_layout)
    View mSourceLayout;

    @BindView(R.id.layout11)
    LinearLayout linearLayout1;
    @BindView(R.id.layout12)
    LinearLayout linearLayout2;
    @BindView(R.id.layout13)
    LinearLayout linearLayout3;
    @BindView(R.id.layout14)
    LinearLayout linearLayout4;
    /**
     * Id read from the common_model extra; it is sent to both detail queries, to the tag screen
     * and to the fan removal.
     */
    String patientId;
    /**
     * Mode from the user_manage_status extra, 0 when absent. Modes 0 and 2 show the patient views
     * with the star; any other value shows the fan views with the remove button and hides the
     * source row. Modes 0 and 1 load through queryPatientDetail, and every other mode loads
     * through queryOrgOneCustomers.
     */
    int manageStatus;

    /**
     * Result of the latest detail load, null until the first one succeeds; most click handlers and
     * toggleStar read it.
     */
    PatientInfo patientInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_info;
    }

    @Override
    public void initView() {

        loadingDialog = new LoadingDialog(this);
        manageStatus = getIntent().getIntExtra("user_manage_status", 0);
        patientId = getIntent().getStringExtra("common_model");

        if (manageStatus == 0 || manageStatus == 2) {
            setToolbarTitle("患者信息");
        }else {
            setToolbarTitle("粉丝信息");
        }

        setBackIvStyle(false);
        if (manageStatus == 0 || manageStatus == 2) {
            mStarTv.setVisibility(View.VISIBLE);
        }else {
            // The inherited right toolbar button becomes the fan-removal action, which call(View)
            // confirms with a dialog before calling removeFan.
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setText("移除粉丝");
            mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
            mStarTv.setVisibility(View.GONE);
            mSourceLayout.setVisibility(View.GONE);
        }
        // The star stays disabled until getTask's onNext enables it, so it cannot be tapped before
        // patientInfo is set.
        mStarTv.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the profile loads on first show and refreshes after
        // returning from any screen this one opened.
        getTask();


    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void getTask() {
        Observable observable;
        // Modes 0 and 1 use the plain detail query. queryOrgOneCustomers gets type 1 for mode 2
        // and type 2 for any other mode; for example, mode 3 sends 2.
        if (manageStatus == 0 || manageStatus == 1)
             observable= ((MedicalApi) api).queryPatientDetail(UserSession.getCurrentUser(this), patientId, UserSession.getUserToken(this));
        else
            observable = ((MedicalApi) api).queryOrgOneCustomers(UserSession.getCurrentUser(this), patientId, manageStatus == 2 ? 1 : 2, UserSession.getUserToken(this));

        subscribeData(observable, new SubscribeBefore<>(this, new SubscriberOnNextListener<PatientInfo>() {
            @Override
            public void onNext(PatientInfo info) {
                patientInfo = info;
                // Falls back to the phone number when the real name is empty.
                mNameTv.setText(TextUtils.isEmpty(info.getRealName()) ? info.getPhone() : info.getRealName());
                mRemarkTv.setText(info.getRemark());
                mSourceTv.setText("(" + info.getSource() + ")");
                // The phone is appended to the content only when both the real name and the remark
                // are non-empty. With a name and a remark the line reads content then phone;
                // otherwise it shows the content alone.
                mPhoneTv.setText(info.getContent() + (!TextUtils.isEmpty(info.getRealName()) && !TextUtils.isEmpty(info.getRemark()) ? info.getPhone() : ""));
                // Any non-empty mark other than "0" counts as starred and shows the solid icon; an
                // empty mark or "0" shows the hollow one.
                if (!TextUtils.isEmpty(info.getMarkStar()) && !"0".equals(info.getMarkStar())) {
                    Drawable markDraw = ResourceUtils.getDrawable2(getBaseActivity(), R.drawable.icon_star_solid);
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to the
                    // intrinsic size before the icon is attached.
                    markDraw.setBounds(0, 0, markDraw.getIntrinsicWidth(), markDraw.getIntrinsicHeight());
                    mStarTv.setCompoundDrawables(null, markDraw, null, null);
                } else {
                    Drawable markDraw = ResourceUtils.getDrawable2(getBaseActivity(), R.drawable.icon_star_hollow);
                    markDraw.setBounds(0, 0, markDraw.getIntrinsicWidth(), markDraw.getIntrinsicHeight());
                    mStarTv.setCompoundDrawables(null, markDraw, null, null);
                }
                // Enabling the star again here also ends the disabled state that toggleStar sets,
                // because a successful toggle calls getTask.
                mStarTv.setEnabled(true);
                GlideUtils.getInstance().loadAvatar(getBaseActivity(), info.getAvatar(), mAvatar);

                showEmptyView();
            }
        }));
    }

    @Override
    public void initAction() {

        // Every listed view sends its debounced clicks to call(View), since this activity is the
        // Action1<View>.
        ClickHelper.bindDebouncedClicks(this, mAvatar, mCallBtn, mItemLayout, mSetTag, mRightButton, mStarTv, sendBtn,
                linearLayout1, linearLayout2, linearLayout3, linearLayout4);
    }

    @Override
    public void call(View view) {

        Intent intent = new Intent();
        // Until a detail load has finished, the views that read patientInfo do nothing.
        if (patientInfo == null && (view == mAvatar || view == mCallBtn || view == linearLayout1 || view == linearLayout2
                || view == linearLayout3 || view == linearLayout4)) {
            return;
        }
        // layout11, layout12 and layout13 open the same cases screen and differ only in the
        // common_model extra: 2, 0 and 1.
        switch (view.getId()) {
            case R.id.itemlayout:
                ActivityNavigator.startActivity(this, PatientVisitActivity.class);
                break;
            case R.id.avatar: {
                intent.setClass(getBaseActivity(), BasicFileActivity.class);
                intent.putExtra("id", patientInfo.getUserId());
                startActivity(intent);
            }
            break;
            case R.id.layout11: {
                intent.setClass(getBaseActivity(), PatientCasesActivity.class);
                intent.putExtra("id", patientInfo.getUserId());
                intent.putExtra("name", patientInfo.getRealName());
                intent.putExtra("common_model", 2);
                startActivity(intent);
            }
            break;
            case R.id.layout12: {
                intent.setClass(getBaseActivity(), PatientCasesActivity.class);
                intent.putExtra("id", patientInfo.getUserId());
                intent.putExtra("name", patientInfo.getRealName());
                intent.putExtra("common_model", 0);
                startActivity(intent);
            }
            break;
            case R.id.layout13: {
                intent.setClass(getBaseActivity(), PatientCasesActivity.class);
                intent.putExtra("id", patientInfo.getUserId());
                intent.putExtra("name", patientInfo.getRealName());
                intent.putExtra("common_model", 1);
                startActivity(intent);
            }
            break;
            case R.id.layout14: {
                intent.setClass(getBaseActivity(), AnomalyDetectionActivity.class);
                intent.putExtra("id", patientInfo.getUserId());
                intent.putExtra("phone", patientInfo.getPhone());
                startActivity(intent);
            }
            break;
            case R.id.call://打电话
                // With an empty phone nothing happens; otherwise the number is dialled only after
                // the user confirms the dialog.
                if (!TextUtils.isEmpty(patientInfo.getPhone())) {
                    DialogUtils.showTipsDialog(this, "拨打电话", "您确定要拨打" + patientInfo.getPhone() + "吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            InstallationId.callPhone(getBaseActivity(), patientInfo.getPhone());
                        }
                    });
                }
                break;

            case R.id.set_tag://标签
                intent.setClass(getBaseActivity(), PatientNotesTagActivity.class);
                intent.putExtra("common_model", patientId);
                intent.putExtra("user_manage_status", manageStatus);
                // onActivityResult checks for request code 1 before it reloads and passes
                // RESULT_OK on.
                startActivityForResult(intent, 1);
                break;

            case R.id.star_tv://设为星标
                toggleStar();
                break;
            case R.id.save_button://移除粉丝
                DialogUtils.showTipsDialog(this, "移除粉丝", "确认移除该粉丝？移除后将不再关注你", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeFan(patientId);
                    }
                });
                break;
            case R.id.send://发消息
                // Registers this activity as the send listener, so onSend logs each outgoing
                // message; the patient's phone number is the chat target id.
                if (RongIM.getInstance() != null && patientInfo != null && !TextUtils.isEmpty(patientInfo.getPhone())) {
                    RongIM.getInstance().setSendMessageListener(this);
                    RongIM.getInstance().startPrivateChat(getBaseActivity(), patientInfo.getPhone(), patientInfo.getBody());
                }
                break;
        }
    }

    private void toggleStar() {

        // Mode 0 sends the user, token and patient id as a JSON string to updateMarkStar, with no
        // target value. Every other mode sends a map to updateOrgMarkStar with isMarkStar flipped
        // from the current mark: "1" becomes "0", and anything else becomes "1". Both paths read
        // patientInfo, which the disabled star keeps from being null here.
        Observable<HttpRequestResult> observable;
        MedicalApi medicalApi = (MedicalApi) api;
        if (manageStatus == 0) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("userId", UserSession.getCurrentUser(this));
            params.put("token", UserSession.getUserToken(this));
            params.put("patId", patientInfo.getId());
            String json = new Gson().toJson(params);
            observable = medicalApi.updateMarkStar(json);
        } else {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("userId", UserSession.getCurrentUser(this));
            params.put("token", UserSession.getUserToken(this));
            params.put("patId", patientInfo.getId());
            params.put("isMarkStar", "1".equals(patientInfo.getMarkStar()) ? "0" : "1");
            observable = medicalApi.updateOrgMarkStar(params);
        }

        // Disabled during the request so repeated taps cannot send overlapping toggles; the reload
        // in onNext turns it back on.
        mStarTv.setEnabled(false);
        subscribeData(observable, new SubscribeBefore<>(this, new SubscriberOnNextListener<HttpRequestResult>() {
            @Override
            public void onNext(HttpRequestResult result) {
                ToastUtils.showShort(PatientInfoActivity.this, "修改成功");
                setResult(RESULT_OK);
                getTask();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }


    //移除粉丝
    private void removeFan(String id) {

        Observable<HttpRequestResult> observable;
        ArrayMap<String, Object> params = MapFactory.getUserMap(this);
        params.put("patId", id);
        // Mode 1 uses removeFans and every other mode uses removeOrgFans; both send the user map
        // plus patId. On success the screen reports RESULT_OK and closes.
        if (manageStatus == 1)
            observable = ((MedicalApi) api).removeFans(params);
        else
            observable = ((MedicalApi) api).removeOrgFans(params);
        subscribeData(observable, new SubscribeBefore<>(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(getBaseActivity(), "移除粉丝成功");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 (the tag screen) with RESULT_OK reloads the profile and reports OK
        // on to this screen's caller.
        if (requestCode == 1 && resultCode == RESULT_OK){
            getTask();
            setResult(RESULT_OK);
        }
    }

    @Override
    public Message onSend(Message message) {
        // Only logs the message and returns it unchanged, so the send goes ahead as it was.
        LogUtils.log(TAG(), " onSend " + message.getContent() + " id " + message.getSenderUserId() + "  " + message.getTargetId());
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Does nothing after a send and always returns false.
        return false;
    }

}
