/*
 * Shows one customer's profile and the list of remaining package services, and lets a row record
 * one use of its service. initView sets up the list and calls getTask, which posts the userId from
 * the id extra with the session token to HealthApi.getCustomerDetails. bindDetail then fills the
 * header views and replaces the adapter's rows. A row click reaches onItemClick through
 * ItemActionListener, which reports the row's ssrId and, on success, runs getTask again. The phone
 * and name that bindDetail fills are read later by the call button and by the report and anomaly
 * screens.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.KehuDeatailAdapter;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.data.doctor.KehuDetailVo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import rx.functions.Action0;

/**
 * 管家客户详情：客户资料、套餐剩余服务（可核销一次）、各类报告入口。extras: id = 客户 userId
 */
public class KehuDetailActivity extends BaseRequestActivity implements ItemActionListener {
    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.imageview1)
    ImageView imageView1;
    @BindView(R.id.imageview2)
    ImageView imageView2;
    @BindView(R.id.imageview3)
    ImageView imageView3;
    @BindView(R.id.imageview4)
    ImageView imageView4;
    @BindView(R.id.callphone)
    ImageView callphone;
    @BindView(R.id.detaillayout)
    LinearLayout linearLayout;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.image)
    CircleImageView circleImageView;
    @BindView(R.id.fdsfdsfdsds)
    TextView textView;
    @BindView(R.id.dsadasdasd)
    TextView textView1;
    @BindView(R.id.fsdfdsfdsfe)
    TextView textView2;
    @BindView(R.id.fdsfsdfefewf)
    TextView textView3;
    @BindView(R.id.layout11)
    LinearLayout linearLayout1;
    @BindView(R.id.layout12)
    LinearLayout linearLayout2;
    @BindView(R.id.layout13)
    LinearLayout linearLayout3;
    @BindView(R.id.layout14)
    LinearLayout linearLayout4;
    @BindView(R.id.kkkkkkskkds)
    RelativeLayout linearLayoutk;
    @BindView(R.id.kjfkdsjfksdjfsdf)
    ImageView imageView;

    /**
     * Created in initView with this activity as its listener, so row clicks land in onItemClick.
     */
    KehuDeatailAdapter adapter;
    /**
     * Null until the first detail response arrives; bindDetail overwrites it on every reload.
     */
    String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kehu_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle("客户详情");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);

        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        adapter = new KehuDeatailAdapter(R.layout.kehu_detail_adapter);
        adapter.setListener(this);
        mXRecyclerView.setAdapter(adapter);
        // Runs last, after loadingDialog and the adapter exist, because getTask's start action
        // shows the dialog and its result is written into the adapter.
        getTask();
    }

    @Override
    public void initAction() {
        callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty covers both a null phone before the details load and a blank phone from
                // the server.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(KehuDetailActivity.this, "暂无联系电话");
                } else {
                    DialogUtils.showInterruptDialog(KehuDetailActivity.this, phone);
                }
            }
        });
        // 体检、检查、病历三个报告页签，异常检测单独一页
        linearLayout1.setOnClickListener(new ReportClickListener(0));
        linearLayout2.setOnClickListener(new ReportClickListener(1));
        linearLayout3.setOnClickListener(new ReportClickListener(2));
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KehuDetailActivity.this, AnomalyDetectionActivity.class);
                // The customer id from this activity's own extras is passed on unchanged.
                intent.putExtra("id", getIntent().getStringExtra("id"));
                // May be null if tapped before the first response, since phone is only set in
                // bindDetail.
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens PatientCasesActivity on one report tab; the three instances differ only in the tab
     * number 0, 1 or 2 sent as common_model.
     */
    class ReportClickListener implements View.OnClickListener {
        private int tab;

        ReportClickListener(int tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(KehuDetailActivity.this, PatientCasesActivity.class);
            intent.putExtra("id", getIntent().getStringExtra("id"));
            // The name is read from the header at click time, so it holds the customer's name only
            // after bindDetail has run.
            intent.putExtra("name", textView.getText().toString());
            intent.putExtra("common_model", tab);
            startActivity(intent);
        }
    }

    @Override
    public void getTask() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", getIntent().getStringExtra("id"));
        params.put("token", UserSession.getUserToken(this));
        subscribeData(((HealthApi) api).getCustomerDetails(params), new SubscribeBefore(this, new SubscriberOnNextListener<KehuDetailVo>() {
            @Override
            public void onNext(KehuDetailVo vo) {
                // A null result leaves the current views and rows as they were.
                if (vo != null) {
                    bindDetail(vo);
                }
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    /**
     * Copies one response into the header views and swaps the adapter's rows wholesale; it runs
     * for each getTask result, including the reload after a service is used.
     */
    private void bindDetail(KehuDetailVo vo) {
        phone = vo.getPhone();
        GlideUtils.getInstance().loadAvatar(this, vo.getAvatar(), circleImageView);
        textView.setText(vo.getREAL_NAME());
        // Sex and age are joined with two spaces and a years suffix, e.g. SEX 男 and age 30 give 男
        // 30岁.
        textView1.setText(vo.getSEX() + "  " + vo.getAge() + "岁");
        textView2.setText(vo.getP_NAME());
        textView3.setText(vo.getExpiretime());
        // Clearing first makes a reload replace the rows instead of appending a second copy; a
        // null data list leaves the list empty.
        adapter.clearAll();
        if (vo.getData() != null) {
            adapter.addItems(vo.getData());
        }
        // One notifyDataSetChanged covers both the clear and the add.
        adapter.notifyDataSetChanged();
    }

    /**
     * 核销一次服务后重新加载剩余次数
     */
    @Override
    public void onItemClick(int position) {
        // Sends the clicked row's ssrId to specialUseNum; unlike getTask, no loading-dialog action
        // is passed here.
        subscribeData(((HealthApi) api).specialUseNum(adapter.getItem(position).getSsrId()), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(KehuDetailActivity.this, "核销成功");
                // Fetches the whole detail again, so the remaining counts shown come from the
                // server rather than being adjusted locally.
                getTask();
            }
        }));
    }

    @Override
    public void onItemEdit(int position) {
    }

    @Override
    public void onItemDelete(int position) {
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }
}
