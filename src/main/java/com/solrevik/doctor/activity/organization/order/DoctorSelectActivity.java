/*
 * Lets an organization pick one of its doctors for an order and send the order to that doctor.
 * initView sets up a single list with pull refresh and load-more turned off, and loads every
 * doctor once. Row taps move one selection, kept in selectedPosition, and only doctors whose
 * doctorStatus is "1" can be chosen. The confirm click sends the chosen doctorId with the
 * "orderno" extra that AllOrderActivity supplies, then opens the order detail and closes this
 * screen.
 */
package com.solrevik.doctor.activity.organization.order;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.order.OrderDDetailActivity;
import com.solrevik.doctor.adapter.common.DoctorListViewAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.data.doctor.DoctorInfo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

import rx.functions.Action0;

public class DoctorSelectActivity extends BaseRequestActivity implements View.OnClickListener, RecyclerAdapter.OnItemClickListener {


    @BindView(R.id.erweima_listview)
    XRecyclerView mQcodeListview;
    DoctorListViewAdapter adapter;
    MedicalApi medicalApi;
    /**
     * A value of -1 means nothing is chosen; any other value is the adapter index whose item has
     * setChose(true). Indexes stay valid because the list is loaded once and never cleared.
     */
    int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_select;
    }

    @Override
    public void initView() {
        setToolbarTitle("");
        setBackIvStyle(false);
        medicalApi = (MedicalApi) api;
        loadingDialog = new LoadingDialog(this);
        mQcodeListview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mQcodeListview.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .setSize(1)
                .build());
        // Both are turned off because loadDoctors gets the whole list in one request with no
        // paging.
        mQcodeListview.setPullRefreshEnabled(false);
        mQcodeListview.setLoadingMoreEnabled(false);
        mQcodeListview.setHasFixedSize(true);
        mQcodeListview.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mQcodeListview.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mQcodeListview.setArrowImageView(R.drawable.xlistview_arrow);
        adapter = new DoctorListViewAdapter(R.layout.activity_bank_adapter);
        mQcodeListview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadDoctors();
    }

    @Override
    public void initAction() {
        // Clicks on this view go to onClick, which sends the order to the chosen doctor.
        findViewById(R.id.dfsdfsdfdsfsdf).setOnClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Only doctors whose doctorStatus is "1" can be picked; any other doctor shows a toast and
        // the current selection stays as it is.
        if (!TextUtils.equals(adapter.getItem(position).getDoctorStatus(),"1")){
            ToastUtils.showShort(this,"不可选择没有通过认证的医护");
        }else {
            // Moves the single selection. For example, with row 2 selected, tapping row 5 clears
            // item 2, checks item 5 and sets selectedPosition to 5. Tapping the selected row again
            // changes nothing, so a row cannot be deselected.
            if (selectedPosition != position){
                if (selectedPosition != -1) {
                    adapter.getItem(selectedPosition).setChose(false);
                }
                selectedPosition = position;
                adapter.getItem(selectedPosition).setChose(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dfsdfsdfdsfsdf:
                // When no doctor has been chosen, a toast is shown and nothing is sent.
                if (selectedPosition == -1){
                    ToastUtils.showShort(this,"");
                }else {
                    // If the "orderno" extra is missing, getStringExtra returns null and null is
                    // sent as orderNo.
                    sendOrderToDoctor(adapter.getItem(selectedPosition).getDoctorId(), getIntent().getStringExtra("orderno"));
                }
                break;
        }
    }

    /**
     * orderNo is final so the success callback can pass it on to the detail screen.
     */
    private void sendOrderToDoctor(String doctorId, final String orderNo) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("doctorId", doctorId);
        map.put("orderNo", orderNo);
        map.put("token", UserSession.getUserToken(this));
        subscribeData(medicalApi.updateSendOrder(map), new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(DoctorSelectActivity.this, "");
                // Opens the detail with the same "data" and from=2 extras that AllOrderActivity
                // uses. finish() removes this screen, so going back does not return to it.
                Intent intent = new Intent(DoctorSelectActivity.this, OrderDDetailActivity.class);
                intent.putExtra("data",orderNo);
                intent.putExtra("from",2);
                startActivity(intent);
                finish();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    /**
     * 查询机构的医护列表
     */
    private void loadDoctors() {
        // Sends only the user map from MapFactory, with no paging, because the whole list comes in
        // one reply.
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        subscribeData(medicalApi.queryAllOrgDoc(map), new SubscribeBefore(this, new SubscriberOnNextListener<List<DoctorInfo>>() {
            @Override
            public void onNext(List<DoctorInfo> items) {
                handleDoctors(items);
            }

            private void handleDoctors(List<DoctorInfo> items) {
                // Both completion calls run for the single request, because this list has no
                // separate refresh and load-more paths.
                mQcodeListview.refreshComplete();
                mQcodeListview.loadMoreComplete();
                showEmptyView();
                // Items are appended to whatever the adapter already holds. loadDoctors runs only
                // from initView, so the list starts empty.
                if (null != items && items.size() > 0) {
                    adapter.addItems(items);
                } else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }
        }));

    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

}
