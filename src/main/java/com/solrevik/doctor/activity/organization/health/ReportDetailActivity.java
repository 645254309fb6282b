/*
 * Loads one report by the intent's id extra and shows its type, send time and description, with
 * its pictures and PDFs in two three-column grids. initView sets up both grids and adapters, then
 * calls getTask, whose result fills the fields and adapters. initAction attaches click handlers to
 * those adapters, so it needs initView to have created them first. Tapping a picture opens the
 * image viewer and tapping a PDF opens HtmlViewReportActivity. The first button opens
 * ReportAnalysisActivity for this report, and the second offers the patient's phone number.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.CustomImageViewShower;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.ReportEntity;
import com.solrevik.doctor.data.organization.ReportImage;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ReportDetailActivity extends BaseRequestActivity implements Action1<View> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerView1;

    @BindView(R.id.rl_my_cases)
    View rlMyCases;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ev_describe)
    EditText evDescribe;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    /**
     * Both grids use the same item layout; the kind passed to the constructor decides how each
     * item's image is drawn.
     */
    ReportItemAdapter pictureAdapter;
    ReportItemAdapter pdfAdapter;
    /**
     * Stays null until getTask delivers a non-null entity, and call(View) checks it before use.
     */
    ReportEntity reportEntity;
    String reportId;

    private class ReportItemAdapter extends RecyclerAdapter {
        /**
         * A kind of 0 loads the item's URL as a picture; any other value shows the fixed PDF icon.
         */
        int kind;

        @Override
        protected void onBindData(RecyclerViewHolder holder, int position, Object itemData) {
            bindImage(holder, position, (ReportImage) itemData);
        }

        public ReportItemAdapter(int kind, int layoutId) {
            super(layoutId);
            this.kind = kind;
        }

        protected void bindImage(RecyclerViewHolder holder, int position, ReportImage entity) {
            ImageView ivImage = (ImageView) holder.findViewById(R.id.iv_pic);
            // The delete icon in the shared item layout is hidden, because items on this screen
            // are only viewed.
            holder.findViewById(R.id.iv_del).setVisibility(View.GONE);
            if (kind == 0) {
                // A failed load falls back to the default drawable instead of leaving the cell
                // empty.
                GlideUtils.getInstance().loadWithErrorRes(ReportDetailActivity.this,
                        entity.url, R.drawable.default_artical_icon, ivImage);
            } else {
                ivImage.setImageResource(R.drawable.pdf);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_report;
    }

    @Override
    public void initView() {
        reportId = getIntent().getStringExtra("id");
        loadingDialog = new LoadingDialog(this);
        setToolbarTitle("发送报告");
        setBackIvStyle(false);
        // Each RecyclerView gets its own layout manager, because one manager cannot be attached to
        // two views.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), 3);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getBaseActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView1.setLayoutManager(gridLayoutManager1);
        ViewHelper.addSpacingDivider(getBaseActivity(), mRecyclerView, 10);
        ViewHelper.addSpacingDivider(getBaseActivity(), mRecyclerView1, 10);
        pictureAdapter = new ReportItemAdapter(0, R.layout.activity_update_report_adapter);
        pdfAdapter = new ReportItemAdapter(1, R.layout.activity_update_report_adapter);
        // Nested scrolling is off for both lists, so they move with the enclosing screen instead
        // of scrolling on their own.
        mRecyclerView1.setNestedScrollingEnabled(false);
        mRecyclerView1.setAdapter(pdfAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(pictureAdapter);
        getTask();
    }

    @Override
    public void getTask() {
        // The response arrives through onNext and is cast to ReportEntity there.
        observable = ((HealthApi) api).queryCheckReportDetail(reportId, "12");
        subscribeData(observable, new SubscribeBefore(this,
                new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        showReport((ReportEntity) o);
                    }

                    public void showReport(ReportEntity entity) {
                        if (entity != null) {
                            reportEntity = entity;
                            // Report types 2 and 1 pick their own labels; every other value, null
                            // included, gets the third label.
                            String type = "";
                            if ("2".equals(entity.getReportType())) {
                                type = "检查报告";
                            } else if ("1".equals(entity.getReportType())) {
                                type = "体检报告";
                            } else {
                                type = "电子病历";
                            }
                            tvType.setText(type);
                            tvTime.setText(entity.getSendingTime());
                            evDescribe.setText(entity.getSymptomDescription());
                            // The guard avoids calling length() on a null description. Moving the
                            // cursor to the end lets editing continue after the existing text.
                            if (!TextUtils.isEmpty(entity.getSymptomDescription())) {
                                evDescribe.setSelection(entity.getSymptomDescription().length());
                            }

                            String pictures = entity.getPicturePath();
                            ReportImage img;
                            List<ReportImage> datas = new ArrayList<>();
                            if (!TextUtils.isEmpty(pictures)) {
                                // split keeps empty pieces between commas but drops trailing ones,
                                // so "a,,b," gives three picture items, one with an empty URL. The
                                // PDF loop below skips empty pieces instead.
                                String[] picturesArray = pictures.split(",");
                                for (int i = 0; i < picturesArray.length; i++) {
                                    img = new ReportImage();
                                    img.url = picturesArray[i];
                                    datas.add(img);
                                }
                            }
                            List<ReportImage> datas1 = new ArrayList<>();
                            String pdfs = entity.getRecordUrl();
                            if (!TextUtils.isEmpty(pdfs)) {
                                String[] pdfsArray = pdfs.split(",");
                                for (int i = 0; i < pdfsArray.length; i++) {
                                    if (!TextUtils.isEmpty(pdfsArray[i])) {
                                        img = new ReportImage();
                                        img.url = pdfsArray[i];
                                        datas1.add(img);
                                    }
                                }
                            }

                            // Both lists are filled from the same response, then each adapter is
                            // told to redraw.
                            pictureAdapter.addItems(datas);
                            pictureAdapter.notifyDataSetChanged();

                            pdfAdapter.addItems(datas1);
                            pdfAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    public void initAction() {
        // This activity is the Action1<View> passed here, and call(View) handles taps on both
        // buttons by their ids.
        ClickHelper.bindDebouncedClicks(this, btn1, btn2);
        pictureAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(ReportDetailActivity.this, CustomImageViewShower.class);
                // The tapped picture's URL is passed to the viewer under the url key.
                intent.putExtra("url", ((ReportImage) pictureAdapter.getItem(position)).url);
                startActivity(intent);
            }
        });
        pdfAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ReportDetailActivity.this, HtmlViewReportActivity.class);
                ReportImage image = (ReportImage) pdfAdapter.getItem(position);
                String url = image.url;
                // The title is the text between upload/ and .pdf; for example,
                // .../upload/scan01.pdf yields scan01.
                String name = url.substring(url.indexOf("upload/") + 7, url.indexOf(".pdf"));

                intent.putExtra("title", name);
                intent.putExtra("webviewurl", url);
                startActivity(intent);
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void call(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_1:
                intent.setClass(this, ReportAnalysisActivity.class);
                // Before the report has loaded, the tap does nothing, because the type extra comes
                // from reportEntity.
                if (reportEntity == null) {
                    break;
                }
                intent.putExtra("type", reportEntity.getReportType());
                // The id is read again from the launching intent; it is the same value stored in
                // reportId.
                intent.putExtra("reportId", getIntent().getStringExtra("id"));
                intent.putExtra("userId", UserSession.getCurrentUser(this));
                startActivity(intent);
                break;
            case R.id.btn_2:
                // If the report has not loaded or its mobile number is empty, only a toast is
                // shown.
                if (reportEntity != null && !TextUtils.isEmpty(reportEntity.getMobile())) {
                    DialogUtils.showInterruptDialog(this, reportEntity.getMobile());
                } else {
                    ToastUtils.showShort(this, "无患者电话号码");
                }
                break;
        }
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }

}
