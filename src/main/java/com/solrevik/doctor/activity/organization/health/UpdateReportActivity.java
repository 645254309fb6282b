/*
 * Shows one report described entirely by intent extras. "type" sets the title, "time" and "desc"
 * fill two texts, and "pic" is split on commas into a three-column, view-only image grid. Tapping
 * an image opens a viewer with that image's value and the tapped view's position. Debounced clicks
 * on the case row and the two buttons reach call, which opens the visit detail, forwards type, id
 * and userId to the analysis screen, or opens a dialog with the "phone" extra.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.CustomImageViewShower;
import com.solrevik.doctor.activity.doctor.patientmanage.PatientVisitDetailActivity;
import com.solrevik.doctor.data.AnomalyEntity;
import com.solrevik.doctor.data.doctor.Position;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class UpdateReportActivity extends BaseRequestActivity implements Action1<View> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_my_cases)
    View rlMyCases;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.fdsdfsdfsdfdsf)
    TextView textView;
    @BindView(R.id.fsdfsdfsdfd)
    TextView textView1;
    @BindView(R.id.fdsfdsfsdf)
    TextView textView2;
    @BindView(R.id.kkfsdfsdfsfd)
    RelativeLayout relativeLayout;


    BaseQuickAdapter<AnomalyEntity, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_report;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        // TextUtils.equals accepts null, so a missing "type" falls to the else branch, giving the
        // physical-exam title. Only "2" and "0" pick the other two titles.
        if (TextUtils.equals(getIntent().getStringExtra("type"), "2")) {
            setToolbarTitle("病例");
            textView.setText("病例");
        } else if (TextUtils.equals(getIntent().getStringExtra("type"), "0")) {
            setToolbarTitle("检查报告");
            textView.setText("检查报告");
        } else {
            setToolbarTitle("体检报告");
            textView.setText("体检报告");
        }
        // With "isAnalysis" absent the default false keeps relativeLayout visible, and only an
        // explicit true hides it.
        if (getIntent().getBooleanExtra("isAnalysis", false)) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        textView1.setText(getIntent().getStringExtra("time"));
        textView2.setText(getIntent().getStringExtra("desc"));
        GridLayoutManager recyclerLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(recyclerLayoutManager);
        ViewHelper.addSpacingDivider(this, mRecyclerView, 10);
        List<AnomalyEntity> data = new ArrayList<>();

        // The guard keeps split off a null string. For example, "a.jpg,b.jpg" gives two cells,
        // "a.jpg," gives one because split drops trailing empty strings, and ",a.jpg" gives an
        // empty first entry.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("pic"))) {
            String[] pics = getIntent().getStringExtra("pic").split(",");

            for (int i = 0; i < pics.length; i++) {
                data.add(new AnomalyEntity(pics[i]));
            }
        }

        // The adapter is built over the list filled above, so the grid shows exactly the split
        // pieces in their order.
        adapter = new BaseQuickAdapter<AnomalyEntity, BaseViewHolder>(R.layout.activity_update_report_adapter, data) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, AnomalyEntity photo) {
                loadPicture(baseViewHolder, photo);
            }

            protected void loadPicture(BaseViewHolder helper, AnomalyEntity photo) {
                // Every cell hides its delete icon, since this grid is view-only, then loads
                // getElectronics into the image view.
                helper.setVisible(R.id.iv_del, false);
                GlideUtils.getInstance().loadAvatar(UpdateReportActivity.this, photo.getElectronics(), (ImageView) helper.getView(R.id.iv_pic));
            }
        };

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(UpdateReportActivity.this, CustomImageViewShower.class);
                intent.putExtra("EXTRA_POSITION", Position.from(view, true));
                // It reads from the activity's adapter field, because the listener's own adapter
                // parameter shadows that name.
                intent.putExtra("url", UpdateReportActivity.this.adapter.getItem(position).getElectronics());

                startActivity(intent);
            }
        });
    }

    @Override
    public void initAction() {
        // The activity passes itself as the Action1, so debounced clicks on these three views
        // arrive in call.
        ClickHelper.bindDebouncedClicks(this, rlMyCases, btn1, btn2);
    }

    @Override
    public void call(View view) {
        // One Intent is built up front, but only the btn_1 branch fills and starts it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_my_cases:
                ActivityNavigator.startActivity(this, PatientVisitDetailActivity.class);
                break;
            case R.id.btn_1:
                intent.setClass(this, ReportAnalysisActivity.class);
                intent.putExtra("type", getIntent().getStringExtra("type"));
                // The report's "id" extra is passed on under the key "reportId", while "type" and
                // "userId" keep their names.
                intent.putExtra("reportId", getIntent().getStringExtra("id"));
                intent.putExtra("userId", getIntent().getStringExtra("userId"));
                startActivity(intent);
                break;
            case R.id.btn_2:
                // A missing or empty "phone" extra shows a toast instead of the dialog.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
                    DialogUtils.showInterruptDialog(this, getIntent().getStringExtra("phone"));
                }else {
                    ToastUtils.showShort(this,"无患者电话号码");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }
}
