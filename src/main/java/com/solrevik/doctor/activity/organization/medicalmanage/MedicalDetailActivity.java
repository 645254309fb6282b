/*
 * Shows one medical staff member's details and lets the manager act on them. initView reads a
 * MedicalInfo and a management status from the launching Intent, then getTask fetches fresh
 * details by authenticationId and bindMedicalInfo fills the views. A single call(View) method
 * handles clicks from the four bound views: the QR dialog, a phone call, a RongIM private chat, or
 * a confirmation that cancels the association. The QR image is downloaded on a background thread,
 * and the result comes back through a main-looper ActivityHandler, which must exist before the
 * download starts.
 */
package com.solrevik.doctor.activity.organization.medicalmanage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.FileDownloadTask;
import com.solrevik.common.util.image.DownloadCallback;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.file.FileUtils;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.config.AppPathConfig;
import com.solrevik.doctor.R;
import com.solrevik.doctor.dialog.InfoDialog;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.callback.PositionListener;
import com.solrevik.doctor.data.organization.MedicalInfo;
import com.solrevik.doctor.view.LoadingDialog;

import io.rong.imkit.RongIM;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.functions.Action0;
import rx.functions.Action1;

public class MedicalDetailActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.status_iv)
    ImageView mStatusIv;
    @BindView(R.id.status)
    TextView mStatusTv;
    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.phone)
    TextView mPhoneTv;
    @BindView(R.id.department)
    TextView mDepartmentTv;
    @BindView(R.id.qc_code)
    ImageView mQrCodeIv;
    @BindView(R.id.send_message)
    Button mSendMessage;
    @BindView(R.id.call)
    ImageView mCallIv;
    /**
     * Starts as the Intent's copy, whose authenticationId drives the first request, and is
     * replaced by the server's copy in bindMedicalInfo; later clicks read whichever copy is
     * current.
     */
    MedicalInfo medicalInfo;
    /**
     * Defaults to 0 when the extra is missing; 1 hides the cancel button and status icon, and a
     * successful cancel resets it to 0.
     */
    int manageStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_detail;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        // getTask dereferences this immediately, so the launching Intent must carry a MedicalInfo
        // under this key.
        medicalInfo = getIntent().getParcelableExtra("common_model");
        manageStatus = getIntent().getIntExtra("user_manage_status", 0);
        setToolbarTitle("医护申请");
        setBackIvStyle(false);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setText("取消关联");
        // Set after the right button is made visible, so a status of 1 overrides that default.
        if (manageStatus == 1) {
            mRightButton.setVisibility(View.GONE);
            mStatusIv.setVisibility(View.GONE);
        }
        // First fetch; bindMedicalInfo runs only when the response arrives, so the views show
        // layout defaults until then.
        getTask();
    }

    @Override
    public void getTask() {
        // The request pairs the current user's id and token with the staff member's
        // authenticationId; onNext hands the parsed MedicalInfo to bindMedicalInfo.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserSession.getCurrentUser(this));
        map.put("token", UserSession.getUserToken(this));
        map.put("authenticationId", medicalInfo.getAuthenticationId());
        subscribeData(((MedicalApi) api).queryMedicalDetail(map), new SubscribeBefore(this, new SubscriberOnNextListener<MedicalInfo>() {
            @Override
            public void onNext(MedicalInfo medicalInfo) {
                bindMedicalInfo(medicalInfo);
            }
        }));
    }

    public void bindMedicalInfo(MedicalInfo medicalInfo) {
        GlideUtils.getInstance().loadAvatar(getBaseActivity(), medicalInfo.getHeadPictureURL(), mAvatar);
        mNameTv.setText(medicalInfo.getName());
        mTitleTv.setText(medicalInfo.getPosition());
        mPhoneTv.setText(medicalInfo.getTel());
        mDepartmentTv.setText(medicalInfo.getDepName());
        // Only an empty value or "0" counts as unverified; any other value, such as "1", shows the
        // verified text and colour.
        if (!TextUtils.isEmpty(medicalInfo.getIsCheck()) && !"0".equals(medicalInfo.getIsCheck())) {
            mStatusTv.setText("已认证");
            mStatusTv.setTextColor(ResourceUtils.getColorCompat(getBaseActivity(), R.color.server_status));
        } else {
            mStatusTv.setText("未认证");
            mStatusTv.setTextColor(ResourceUtils.getColorCompat(getBaseActivity(), R.color.item_text_color));
        }
        // The record is the logged-in user's own when its phone matches the session phone; the
        // cancel button is then hidden, and the phone and chat controls are disabled and greyed.
        if (UserSession.getUserPhone(getBaseActivity()).equals(medicalInfo.getTel())) {
            mRightButton.setVisibility(View.GONE);
            mPhoneTv.setEnabled(false);
            mSendMessage.setEnabled(false);
            mSendMessage.setBackgroundColor(ResourceUtils.getColorCompat(getBaseActivity(), R.color.back_interept));
        }
        // Assigned after the views are bound, so later clicks and the QR dialog use the refreshed
        // data.
        this.medicalInfo = medicalInfo;
    }

    @Override
    public void initAction() {
        // These four views are the only click sources, so call(View) can treat any view that is
        // not one of the first three as mRightButton.
        ClickHelper.bindDebouncedClicks(this, mQrCodeIv, mRightButton, mCallIv, mSendMessage);
    }

    @Override
    public void call(View view) {
        if (view == mQrCodeIv) {
            showQrCodeDialog(medicalInfo);
        } else if (view == mCallIv) {
            InstallationId.callPhone(this, medicalInfo.getTel());
        } else if (view == mSendMessage) {
            // Repeats the self check so no chat opens with one's own number; the phone number is
            // used as the chat target id and the name as its title.
            if (!UserSession.getUserPhone(getBaseActivity()).equals(medicalInfo.getTel()) && RongIM.getInstance() != null)
                RongIM.getInstance().startPrivateChat(getBaseActivity(), medicalInfo.getTel(), medicalInfo.getName());
        } else {
            // The listener dismisses the dialog before sending the cancel request.
            DialogUtils.showTipsDialog(this, "提示", "确认要取消该医护的关联嘛？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancelAssociation();
                }
            }, new int[0]);

        }
    }

    /**
     * Does nothing if no MedicalInfo is loaded; the request adds the applicant id, the
     * authenticationId and status 2 to the map from MapFactory.getUserMap.
     */
    private void cancelAssociation() {
        if (medicalInfo != null) {
            ArrayMap<String, Object> userMap = MapFactory.getUserMap(this);
            userMap.put("applicantId", medicalInfo.getUserId());
            userMap.put("authenticationId", medicalInfo.getAuthenticationId());
            userMap.put("status", 2);
            subscribeData(((MedicalApi) api).applyExamine(userMap), new SubscribeBefore(this, new SubscriberOnNextListener<HttpRequestResult>() {
                @Override
                public void onNext(HttpRequestResult httpRequestResult) {
                    handleResult(httpRequestResult);
                }

                public void handleResult(HttpRequestResult httpRequestResult) {
                    ToastUtils.showShort(getBaseActivity(), "已取消关联");
                    // On success the state is reset to match an unmanaged record, details are
                    // fetched again, and RESULT_OK is set so the caller can see a change happened.
                    manageStatus = 0;
                    mRightButton.setVisibility(View.GONE);
                    mStatusIv.setVisibility(View.GONE);
                    getTask();
                    setResult(Activity.RESULT_OK);
                }
            }), new Action0() {
                @Override
                public void call() {
                    loadingDialog.show();
                }
            });
        }
    }

    private void showQrCodeDialog(MedicalInfo medicalInfo) {
        // Returns early when no MedicalInfo is loaded, so no dialog is built.
        if (medicalInfo == null) return;
        InfoDialog infoDialog = new InfoDialog.Builder(this)
                .setName(medicalInfo.getName()).setPhone(medicalInfo.getTel()).setAvatarUrl(medicalInfo.getHeadPictureURL())
                .setDepartment(medicalInfo.getDepName()).setImageUrl(medicalInfo.getTwoDimensionCode())
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Created lazily on the first save click, before saveQrCode runs, because
                        // both download callbacks post to this field.
                        if (handler == null) {
                            handler = new ActivityHandler(MedicalDetailActivity.this);
                        }
                        loadingDialog.show();
                        saveQrCode(MedicalDetailActivity.this, medicalInfo.getTwoDimensionCode());
                    }
                }).create();
        infoDialog.setCanceledOnTouchOutside(true);
        infoDialog.show();
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    /**
     * 保存二维码
     *
     * @param context 上下文
     * @param url     二维码地址
     */
    private void saveQrCode(Context context, String url) {
        // Success posts what=1 with the absolute path of the downloaded file; failure posts what=2
        // with no payload.
        FileDownloadTask task = new FileDownloadTask(context, url, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                Message message = new Message();
                message.what = 1;
                message.obj = file.getAbsolutePath();
                handler.sendMessage(message);
            }

            @Override
            public void onFailure() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        });
        // The download runs on a new thread, so the callbacks must go through the Handler to reach
        // the UI.
        new Thread(task).start();
    }

    private ActivityHandler handler;

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread. It keeps only a
     * weak reference to the activity and drops a message once the activity is gone.
     */
    private class ActivityHandler extends Handler {
        private WeakReference<MedicalDetailActivity> activityRef;

        public ActivityHandler(MedicalDetailActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MedicalDetailActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        final String path = (String) msg.obj;
                        loadingDialog.dismiss();
                        // The copy runs inside the permission callback, so the file is saved only
                        // after the write permission request with request code 99 returns.
                        requestPermission("请求读写文件权限", 99, new PositionListener() {
                            @Override
                            public void onPositionChanged(int position) {
                                // Creates the image directory when it is missing, before the copy
                                // writes into it.
                                File file = new File(AppPathConfig.getImageDir());
                                if (!file.exists())
                                    file.mkdirs();
                                // The file name is the current millisecond time plus ".jpg",
                                // joined straight onto the directory string, so each save gets its
                                // own file.
                                String s = AppPathConfig.getImageDir() + System.currentTimeMillis() + ".jpg";
                                FileUtils.copy(path, s, true);
                                // The media scan broadcast makes the copied file show up in the
                                // gallery.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(s))));
                                ToastUtils.showLong(MedicalDetailActivity.this, "二维码已保存到相册", Toast.LENGTH_SHORT);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case 2:
                        // Dismisses the loading dialog shown at the save click, then reports the
                        // failure.
                        loadingDialog.dismiss();
                        ToastUtils.showLong(MedicalDetailActivity.this, "图片保存失败,请稍后重试", Toast.LENGTH_SHORT);
                        break;
                }
            }
        }
    }
}
