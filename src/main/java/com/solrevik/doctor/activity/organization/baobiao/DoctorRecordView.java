/*
 * Builds a report panel for one clinic: a header with summary counts and a date range, above a
 * list of doctor rows loaded through the MedicalApi reception call. The constructor inflates the
 * layout and wires the list, header and click handlers. rootView is inflated without a parent and
 * never added to this LinearLayout, so the visible content is what getContentView returns.
 * setClinicId, the search button and onRefresh all go through refresh, which empties the adapter
 * and calls loadData; the response then fills the header counts and appends rows.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpResultFunc;
import com.solrevik.common.frame.retrofit.entity.OrgDoctorInfo;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.ProgressSubscriber;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.DoctorddListViewAdapter;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import rx.Observable;

public class DoctorRecordView extends LinearLayout implements View.OnClickListener,
        RecyclerAdapter.OnItemClickListener, XRecyclerView.LoadingListener {
    private String clinicId;
    /**
     * Fixed at construction; 0, 1 and 2 are sent unchanged, and any other value is sent as 3
     * together with the date range.
     */
    private int classType = 0;

    private Activity activity;
    private View rootView;
    MedicalApi api;
    private XRecyclerView recordList;
    View headerView;
    private RelativeLayout headerLayout;

    private Button searchButton;
    private TextView alreadyText;
    private TextView failText;
    private TextView cancelText;
    private TextView beginDateText;
    private TextView endDateText;
    private TextView appointmentSumLabel;
    private TextView appointmentSumText;
    private TextView receptionSumText;
    private DoctorddListViewAdapter adapter;


    public DoctorRecordView(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        this.classType = type;
        rootView = inflater.inflate(R.layout.doctortab_record, null);
        api = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class, "http://server.example");

        recordList = (XRecyclerView) rootView.findViewById(R.id.yuyue1_recode_listview);
        recordList.setPullRefreshEnabled(true);
        recordList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        recordList.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        recordList.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        recordList.setArrowImageView(R.drawable.xlistview_arrow);
        recordList.setLoadingListener(this);
        recordList.setLoadingMoreEnabled(true);
        // The last call wins, so pull-to-refresh ends up disabled even though it was enabled
        // above.
        recordList.setPullRefreshEnabled(false);
        recordList.addItemDecoration(new RecyclerDivider.DividerBuilder(getContext())
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(getContext(), R.color.edit_text_background_color), 1))
                .build());
        // The header is added to the adapter rather than the layout, so it scrolls with the rows.
        // Nested scrolling is turned off on its inner scroll view so the list handles the
        // scrolling.
        headerView = inflater.inflate(R.layout.mengzhengheadview, null, false);
        ((NestedScrollView) headerView.findViewById(R.id.scrollView)).setNestedScrollingEnabled(false);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.kkkkkk);
        searchButton = (Button) headerView.findViewById(R.id.searchbutton);
        beginDateText = (TextView) headerView.findViewById(R.id.ksdasdas);
        endDateText = (TextView) headerView.findViewById(R.id.kfdsfefefs);
        appointmentSumText = (TextView) headerView.findViewById(R.id.kk1);
        receptionSumText = (TextView) headerView.findViewById(R.id.kk2);
        appointmentSumLabel = (TextView) headerView.findViewById(R.id.dfsfdsf);
        alreadyText = (TextView) headerView.findViewById(R.id.qweeqweq);
        failText = (TextView) headerView.findViewById(R.id.dfsfdsdfsdff);
        cancelText = (TextView) headerView.findViewById(R.id.dfsfddsf);
        adapter = new DoctorddListViewAdapter(activity);
        adapter.addHeaderView(headerView);
        recordList.setAdapter(adapter);
        beginDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Setting the id reloads at once; until this is called, clinicId is null and is sent that way.
     */
    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
        refresh();
    }

    // Only toggles the date range header, not this view itself
    @Override
    public void setVisibility(int visibility) {
        headerLayout.setVisibility(visibility);
    }

    public View getContentView() {
        return rootView;
    }


    /**
     * The adapter is cleared first because bindInfo appends with addItems; without clearing, each
     * reload would repeat the previous rows.
     */
    public void refresh() {
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        loadData();
    }

    private void loadData() {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("clinicId", this.clinicId);
        // Example: classType 1 sends only clinicId and classType 1, while classType 7 sends
        // classType 3 plus beginDate and endDate taken from the header text, which are empty
        // strings if no date was set.
        if (classType == 0) {
            params.put("classType", 0);
        } else if (classType == 1) {
            params.put("classType", 1);
        } else if (classType == 2) {
            params.put("classType", 2);
        } else {
            params.put("classType", 3);
            params.put("endDate", endDateText.getText().toString());
            params.put("beginDate", beginDateText.getText().toString());
        }
        // HttpResultFunc maps the wrapped response to its OrgDoctorInfo payload, which the
        // subscriber passes to onNext.
        Observable<OrgDoctorInfo> datas = api.reception(params).map(new HttpResultFunc<>());
        RetrofitWrapper.getInstance().toSubscribe(datas, new ProgressSubscriber<OrgDoctorInfo>(new SubscriberOnNextListener<OrgDoctorInfo>() {
            @Override
            public void onNext(OrgDoctorInfo info) {
                bindInfo(info);
            }
            public void bindInfo(OrgDoctorInfo info) {
                // Both list states are completed before the null check, so the refresh and
                // load-more indicators stop even when info is null.
                recordList.refreshComplete();
                recordList.loadMoreComplete();
                // A null info leaves every header label showing its previous value. Rows are
                // appended only when lineData is non-empty; since refresh already cleared the
                // adapter, an empty result leaves the list without rows.
                if (info != null) {
                    appointmentSumText.setText(info.getAppointmentSum());
                    receptionSumText.setText(info.getReceptionSum());
                    appointmentSumLabel.setText(info.getAppointmentSum());
                    alreadyText.setText(info.getAlready());
                    failText.setText(info.getFail());
                    cancelText.setText(info.getCancel());
                    if (info.getLineData() != null && info.getLineData().size() > 0) {
                        adapter.addItems(info.getLineData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, this.getContext()));
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Does nothing, so a load-more request fetches no further page.
     */
    @Override
    public void onLoadMore() {
    }


    @Override
    public void onClick(View v) {
        // Both date fields open the picker with request code 2, and the "int" extra is 1 for the
        // begin date and 2 for the end date. The result goes to the host activity's
        // onActivityResult; this view only sees a date when setBeginDate or setEndDate is called.
        Intent intent = new Intent(activity, CustomDatePickerActivity.class);
        switch (v.getId()) {
            case R.id.ksdasdas:
                intent.putExtra("int", 1);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.kfdsfefefs:
                intent.putExtra("int", 2);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.searchbutton:
                // Search requires both dates even though they are sent only when classType is
                // outside 0 to 2. When both are empty, only the begin-date toast shows.
                if (TextUtils.isEmpty(beginDateText.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请选择开始日期");
                } else if (TextUtils.isEmpty(endDateText.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请选择结束日期");
                } else {
                    refresh();
                }
                break;
        }
    }

    /**
     * Only updates the text; the next loadData reads it from there.
     */
    public void setBeginDate(String beginDate) {
        beginDateText.setText(beginDate);
    }

    public void setEndDate(String endDate) {
        endDateText.setText(endDate);
    }
}
