/*
 * Shows a revisit customer's header from intent extras, with two pages in a ViewPager: the visit
 * view first and the visiting-record view second. The two tab texts jump to page 0 and page 1, and
 * the call button dials through a dialog. A click on save_button opens AddJiuzhengActivity with
 * the same extras. The visiting records are loaded once in initView, while the visit page is
 * reloaded in onResume.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.organization.health.frgament.PatientVisitView;
import com.solrevik.doctor.activity.organization.health.frgament.VisitingRecordView;
import com.solrevik.doctor.activity.organization.message.AddJiuzhengActivity;
import com.solrevik.doctor.adapter.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 回访客户详情：患者信息，回访记录与就诊记录两页。extras: id = patientId, name, image, content, phone
 */
public class JiuzhengKehuDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView tab1Text, tab2Text;
    private PatientVisitView patientVisitView;
    private VisitingRecordView visitingRecordView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiuzheng_kehu_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle("客户详情");
        setBackIvStyle(false);
        mRightButton.setText("回访");
        mRightButton.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.message_title)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.message_desc)).setText(getIntent().getStringExtra("content"));
        // The avatar is loaded only for a non-empty image extra; otherwise the image view is left
        // as the layout defines it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("image"))) {
            GlideUtils.getInstance().loadAvatar(this, getIntent().getStringExtra("image"), (ImageView) findViewById(R.id.message_image));
        }

        patientVisitView = new PatientVisitView(this);
        patientVisitView.setPatientName(getIntent().getStringExtra("name"));
        patientVisitView.setImageUrl(getIntent().getStringExtra("image"));
        visitingRecordView = new VisitingRecordView(this);
        // Page order must match the tabs: index 0 is the visit page opened by text1, and index 1
        // is the record page opened by text2.
        List<View> pages = new ArrayList<>();
        pages.add(patientVisitView.getContentView());
        pages.add(visitingRecordView.getContentView());
        viewPager = (ViewPager) findViewById(R.id.vPager);
        viewPager.setAdapter(new ViewPageAdapter(pages));
        tab1Text = (TextView) findViewById(R.id.text1);
        tab2Text = (TextView) findViewById(R.id.text2);
        // Loaded once here; unlike the visit page, it is not refreshed on resume.
        visitingRecordView.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从回访编辑页返回后重新加载回访记录
        patientVisitView.refresh();
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        findViewById(R.id.callphone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_button:
                Intent intent = new Intent(this, AddJiuzhengActivity.class);
                intent.putExtra("content", getIntent().getStringExtra("content"));
                intent.putExtra("image", getIntent().getStringExtra("image"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                // The id extra is forwarded under the key patientId, while content, image and name
                // keep their keys.
                intent.putExtra("patientId", getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
            case R.id.text1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.text2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.callphone:
                // An empty or missing phone extra shows a toast instead of the dialog.
                if (TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
                    ToastUtils.showShort(this, "暂无联系电话");
                } else {
                    DialogUtils.showInterruptDialog(this, getIntent().getStringExtra("phone"));
                }
                break;
        }
    }
}
