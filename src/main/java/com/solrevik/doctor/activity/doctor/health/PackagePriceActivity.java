/*
 * Edits a health package's duration, price and order status locally and hands the edited parcel
 * back to the caller; nothing is sent to the server. initView fills the fields from the
 * "common_model" extra. Debounced clicks on the right button and the status row reach call. A
 * successful save returns the package under the same key with RESULT_OK.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.DecimalInputFilter;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.health.status.StatusPopup;
import com.solrevik.doctor.data.organization.HealthPackager;

import rx.functions.Action1;

public class PackagePriceActivity extends BaseActivity implements Action1<View> {

    @BindView(R.id.ll_status)
    View llStatus;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_time)
    EditText evTime;

    @BindView(R.id.ev_price)
    EditText evPrice;

    HealthPackager healthPackager;

    StatusPopup statusPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_price;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        setToolbarTitle("套餐规格及订购状态");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("保存");
        mRightButton.setTextColor(ContextCompat.getColor(this, R.color.left_button_color));
        // The extra is required: the lines below read it without a null check, and its order
        // status must parse as an integer or Integer.valueOf throws.
        healthPackager = getIntent().getParcelableExtra("common_model");

        evTime.setText(healthPackager.getDuration());
        evPrice.setText(healthPackager.getPrice());
        // updateStatus writes the parsed value back as a string, so "1" shows closed, while any
        // other number, e.g. "2", shows normal but stays stored as 2.
        updateStatus(Integer.valueOf(healthPackager.getOrderStatus()));

        DecimalInputFilter.limitDecimalPlaces(evTime);
        DecimalInputFilter.limitDecimalPlaces(evPrice);
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mRightButton, llStatus);
    }

    @Override
    public void call(View view) {
        switch (view.getId()) {
            case R.id.ll_status:
                if (statusPopup == null) {
                    statusPopup = new StatusPopup(PackagePriceActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The close row maps to 1 and any other row to 0; the popup stays open
                            // after a choice.
                            int status = v.getId() == R.id.ll_status_close ? 1 : 0;
                            healthPackager.setOrderStatus(String.valueOf(status));
                            updateStatus(status);
                        }
                    });

                }

                // The same row toggles the popup: it is shown below the label when hidden and
                // dismissed when showing.
                if (!statusPopup.isShowing())
                    statusPopup.showAsDropDown(tvStatus);
                else
                    statusPopup.dismiss();
                break;

            case R.id.save_button:
                // Price is checked first, so when both fields are empty only the price prompt
                // appears and nothing is saved.
                if (TextUtils.isEmpty(evPrice.getText().toString())) {
                    ToastUtils.showShort(this, "请输入价格");
                    break;
                }
                if (TextUtils.isEmpty(evTime.getText().toString())) {
                    ToastUtils.showShort(this, "请输入天数");
                    break;
                }

                // Stored as raw text; the status was already written to the package when it was
                // picked.
                healthPackager.setPrice(evPrice.getText().toString());
                healthPackager.setDuration(evTime.getText().toString());
                // Reuses the launching intent, so its original extras travel back with the edited
                // package.
                Intent intent = getIntent();
                intent.putExtra("common_model", healthPackager);
                setResult(Activity.RESULT_OK, intent);
                PackagePriceActivity.this.finish();
                break;
        }
    }

    private void updateStatus(int status) {
        healthPackager.setOrderStatus(String.valueOf(status));
        if (status == 1) {
            tvStatus.setText("关闭");
            tvStatus.setTextColor(Color.parseColor("#cc3333"));
            tvStatus.getPaint().setColor(Color.parseColor("#cc3333"));
        } else {
            tvStatus.setText("正常");
            tvStatus.setTextColor(ContextCompat.getColor(PackagePriceActivity.this, R.color.left_button_color));
            tvStatus.getPaint().setColor(ContextCompat.getColor(PackagePriceActivity.this, R.color.left_button_color));
        }
    }
}
