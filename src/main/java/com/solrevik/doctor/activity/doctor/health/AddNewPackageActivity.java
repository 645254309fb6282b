/*
 * Edits one self-built health package, identified by the "id" extra. initAction loads that package
 * through queryPackageById and fills in its name, price, duration and description. The right
 * button checks the name, price and duration, then sends all four fields plus the session's
 * hospital id and token as JSON to updatePackage. It shows the loading dialog while sending, and
 * on success shows a toast and closes.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.organization.HealthPackager;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;

/**
 * 编辑自建套餐（id 为套餐 id）：名称、价格、天数和介绍
 */
public class AddNewPackageActivity extends BaseRequestActivity implements View.OnClickListener {

    EditText nameEdit;
    EditText priceEdit;
    EditText durationEdit;
    EditText descEdit;

    /**
     * Taken from the "id" extra and used as given in both the load and the save request.
     */
    String packageId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_new_package;
    }

    @Override
    public void initView() {
        setToolbarTitle("编辑套餐");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
        packageId = getIntent().getStringExtra("id");
        nameEdit = (EditText) findViewById(R.id.et_name);
        priceEdit = (EditText) findViewById(R.id.ev_price);
        durationEdit = (EditText) findViewById(R.id.tv_time);
        descEdit = (EditText) findViewById(R.id.et_desc);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("保存");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        getTask();
    }

    @Override
    public void getTask() {
        // This is a plain map rather than a MapFactory one, so only the id and token go into the
        // load request.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", packageId);
        map.put("token", UserSession.getUserToken(this));
        subscribeData(((HealthApi) api).queryPackageById(map), new SubscribeBefore(this, new SubscriberOnNextListener<HealthPackager>() {
            @Override
            public void onNext(HealthPackager packager) {
                // A null package leaves the fields empty, so the user can still fill them in and
                // save.
                if (packager != null) {
                    nameEdit.setText(packager.getpName());
                    priceEdit.setText(packager.getPrice());
                    durationEdit.setText(packager.getDuration());
                    descEdit.setText(packager.getDeion());
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only the name is trimmed before checking. Price and duration are checked for emptiness
        // only, so a value of "  " passes, and neither is checked as a number. The description may
        // be empty.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.showShort(this, "请输入套餐名称");
            return;
        }
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            ToastUtils.showShort(this, "请输入价格");
            return;
        }
        if (TextUtils.isEmpty(durationEdit.getText().toString())) {
            ToastUtils.showShort(this, "请输入天数");
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The keys mirror the package's own field names, pName and deion included. Price and
        // duration are sent as the raw text typed.
        map.put("id", packageId);
        map.put("pName", nameEdit.getText().toString().trim());
        map.put("price", priceEdit.getText().toString());
        map.put("duration", durationEdit.getText().toString());
        map.put("deion", descEdit.getText().toString());
        // The hospital id comes from the session, not from the loaded package.
        map.put("hospitalId", UserSession.getHospitalId(this));
        map.put("token", UserSession.getUserToken(this));
        subscribeData(((HealthApi) api).updatePackage(MapFactory.getGson().toJson(map)), new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(AddNewPackageActivity.this, "修改成功");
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
        return HealthApi.class;
    }
}
