/*
 * Collects a service name, a decimal number, a description and one uploaded picture, then sends
 * them as one JSON string through HealthApi.addService and closes with RESULT_OK. The parent id
 * comes from the PID extra read in initView. Picking a picture goes to SelectPicActivity with
 * request code 101. onActivityResult then starts an UpYun form upload and stores the path it
 * returns in imageUrl. onComplete either clears that path on failure or prefixes it with the UpYun
 * base address. The progress bar and the upload text swap visibility while the upload runs.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.DecimalInputFilter;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.SelectPicActivity;
import com.solrevik.doctor.view.LoadingDialog;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Acts as its own debounced click handler (Action1<View>) and as the listener that receives the
 * UpYun upload result.
 */
public class AddSpecialServerActivity extends BaseRequestActivity implements UpCompleteListener, Action1<View> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_special_server;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        setToolbarTitle("");
        pid = getIntent().getStringExtra("PID");
        loadingDialog = new LoadingDialog(this);
        mRightButton.setText("");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ContextCompat.getColor(this, R.color.left_button_color));
        mProgressBar.setVisibility(View.GONE);
        // DecimalInputFilter is applied to tvNumber, so the number field only takes decimal input
        // with limited fraction digits.
        DecimalInputFilter.limitDecimalPlaces(tvNumber);
    }

    @Override
    public void initAction() {

        // The submit button and the upload text both reach call(View) through debounced clicks, so
        // fast repeated taps don't start duplicate requests or pickers.
        ClickHelper.bindDebouncedClicks(this, mRightButton, tvUpload);
    }

    @Override
    public void call(View view) {
        if (view == mRightButton) {
            getTask();
        } else if (view == tvUpload) {
            Intent intent = new Intent(this, SelectPicActivity.class);
            // Mode 1 is passed to the picker, and request code 101 must match the check in
            // onActivityResult.
            intent.putExtra("select_pic_model", 1);
            startActivityForResult(intent, 101);
        }

    }

    @Override
    public void getTask() {
        // Fields are checked in the order name, number, description, image, and a toast is shown
        // for the first empty one. Nothing is sent until all four are filled. The text is not
        // trimmed, so whitespace-only input counts as filled.
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            ToastUtils.showShort(AddSpecialServerActivity.this, "");
        } else if (TextUtils.isEmpty(tvNumber.getText().toString())) {
            ToastUtils.showShort(AddSpecialServerActivity.this, "");
        } else if (TextUtils.isEmpty(tvDescribe.getText().toString())) {
            ToastUtils.showShort(AddSpecialServerActivity.this, "");
        } else if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showShort(AddSpecialServerActivity.this, "");
        } else {
            HealthApi healthApi = (HealthApi) api;
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("", UserSession.getHospitalId(this));
            map.put("serviceName", tvName.getText().toString());
            map.put("", pid);
            map.put("number", tvNumber.getText().toString());
            map.put("sImage", imageUrl);
            map.put("description", tvDescribe.getText().toString());
            // 用户token
            map.put("token", UserSession.getUserToken(this));
            // 用户id
            map.put("userId", UserSession.getCurrentUser(AddSpecialServerActivity.this));
            // The map is serialized with the shared Gson instance and sent as a single JSON string
            // rather than as separate fields.
            Observable observable = healthApi.addService(MapFactory.getGson().toJson(map));

            // The Action0 runs before the request and shows the loading dialog. On success the
            // caller receives RESULT_OK and this screen finishes.
            subscribeData(
                    observable,
                    new SubscribeBefore(AddSpecialServerActivity.this, new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.showShort(getBaseActivity(), "");
                            setResult(Activity.RESULT_OK);
                            AddSpecialServerActivity.this.finish();
                        }
                    }), new Action0() {
                        @Override
                        public void call() {
                            loadingDialog.show();
                        }
                    });
        }


    }

    @Override
    public Class<?> getApiClass() {
        // The base class builds api from this interface, which is what makes the HealthApi cast in
        // getTask valid.
        return HealthApi.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result that carries no data is ignored.
        if (requestCode == 101 && data != null) {
            photoPath = data.getStringExtra("photo_path");
            File file = new File(photoPath);
            mProgressBar.setVisibility(View.VISIBLE);
            tvUpload.setVisibility(View.GONE);
            // formUpload returns a path right away and reports the outcome later through
            // onComplete on this listener. Until then imageUrl holds only that relative path.
            imageUrl = UpYunUploadManager.getInstance().formUpload(file, this, null);
        }
    }

    @Override
    public void onComplete(boolean b, String s) {
        mProgressBar.setVisibility(View.GONE);
        tvUpload.setVisibility(View.VISIBLE);
        // On failure both paths are cleared, so getTask rejects submission until another picture
        // has been uploaded.
        if (!b) {
            photoPath = null;
            imageUrl = null;
            ToastUtils.showShort(this, "");
            tvUpload.setText("");
        } else {
            tvUpload.setText("");
            // Turns the stored relative path into a full URL as base address + returned path. This
            // must run only once per upload, or the prefix would be doubled.
            imageUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + imageUrl;
        }
    }

    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_describe)
    EditText tvDescribe;
    @BindView(R.id.tv_number)
    EditText tvNumber;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Parent id taken from the PID extra and sent with the request.
     */
    String pid;
    /**
     * Holds the relative path after formUpload, the full URL after a successful onComplete, and
     * null after a failed one.
     */
    String imageUrl;
    //表单图片存储路径
    String photoPath;
}
