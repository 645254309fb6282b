/*
 * Confirms an in-store booking by voucher code, which is typed in or filled from a QR scan. The
 * base class calls getLayoutId, initView and initAction. initView takes the base class's api as
 * medicalApi and registers the text watcher. initAction attaches the click listeners. As the text
 * changes, onTextChanged toggles the confirm button and a clear icon. The button sends the code,
 * user id and token through shopBooking and shows a tips dialog on success. A scan started from
 * layout1 returns through onActivityResult under request code 0 and refills the field.
 */
package com.solrevik.doctor.activity.organization.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.zxing.android.CaptureActivity;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.view.DrawableEditText;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;

public class OrderDaoDianActivity extends BaseRequestActivity implements TextWatcher, View.OnClickListener, DrawableEditText.OnDrawableRightClickListener {

    /**
     * Only assigned in initView, so submitCheckCode depends on initView having run first.
     */
    MedicalApi medicalApi;
    @BindView(R.id.edittext)
    DrawableEditText mEditText;
    @BindView(R.id.button)
    Button mButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_daodian_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("到店预约确认");
        setBackIvStyle(false);
        // The cast assumes api is a MedicalApi, the type getApiClass names.
        medicalApi = (MedicalApi) api;
        // loadingDialog belongs to the base class; it is created here so the Action0 in
        // submitCheckCode has a dialog to show.
        loadingDialog = new LoadingDialog(this);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setText("确认记录");
        // With this watcher in place, setting the text in any way, including from a scan or the
        // clear icon, goes through onTextChanged.
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        mButton.setOnClickListener(this);
        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        mEditText.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The right toolbar button opens the order list with from 2 and state "yyddwc".
            case R.id.save_button:
                intent.setClass(this, AllOrderActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("state", "yyddwc");
                startActivity(intent);
                break;
            case R.id.layout1:
                intent.setClass(this, CaptureActivity.class);
                // Request code 0 is the value onActivityResult matches to read the scan result.
                startActivityForResult(intent, 0);
                break;
            case R.id.button:
                // isEmpty only checks length, so a code of spaces passes this check and is
                // submitted as is.
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtils.showShort(this, "券码不可为空");
                } else {
                    submitCheckCode(mEditText.getText().toString());
                }
                break;
        }
    }

    /**
     * Builds the shopBooking request from the keys checkCode, userId and token and subscribes
     * through the base class. The third argument is an Action0 that shows loadingDialog.
     */
    private void submitCheckCode(String code) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("checkCode", code);
        map.put("userId", UserSession.getCurrentUser(this));
        map.put("token", UserSession.getUserToken(this));
        subscribeData(medicalApi.shopBooking(map),
                new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The response object is not read; any value delivered to onNext is
                        // treated as a confirmed booking.
                        DialogUtils.showCustomTipsDialog(OrderDaoDianActivity.this, "确认成功", "请为顾客提供服务");
                    }
                }), new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        switch (requestCode) {
            case 0:
                // A cancelled scan or a null Intent leaves the current text untouched.
                if (resultCode == RESULT_OK) {
                    if (null != data) {
                        //扫描
                        String url = data.getStringExtra("codedContent");
                        // The codedContent extra is written straight into the field, and
                        // onTextChanged then enables the button and shows the clear icon.
                        mEditText.setText(url);
                    }
                }
                break;
        }
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When the field goes empty, the button is disabled, relabelled "确认" and the icon removed.
        // When it is not empty, the button is enabled, relabelled "确认到店" and the close icon shown.
        // For example, typing "A" enables the button and deleting that "A" disables it again.
        if (TextUtils.isEmpty(s)) {
            mButton.setEnabled(false);
            mButton.setText("确认");
            mEditText.setCompoundDrawables(null, null, null, null);
        } else {
            mButton.setEnabled(true);
            mButton.setText("确认到店");
            Drawable drawable = getResources().getDrawable(R.drawable.close_icon);
            // setCompoundDrawables draws a drawable only within its bounds, so without this call
            // the close icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEditText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDrawableRightClick(View view) {
        // Clearing the text fires onTextChanged with an empty value, which disables the button and
        // removes the icon. The guard skips the clear when the field is already empty.
        if (!TextUtils.isEmpty(mEditText.getText().toString())) {
            mEditText.setText("");
        }
    }
}
