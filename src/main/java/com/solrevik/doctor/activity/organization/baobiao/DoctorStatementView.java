/*
 * Shows doctor statistics for one clinic as a scrolling list whose header holds a date bar, a
 * search button and two summary fields. Each load clears the adapter, posts the clinic id and
 * period type to the doctor statement API, then fills the summary fields and appends the reply's
 * line data as rows. Dates are picked in CustomDatePickerActivity, which is started through the
 * host activity. The host must pass the picked text back through setBeginDate or setEndDate before
 * search can load a date range.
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
import com.solrevik.doctor.adapter.doctor.TaskListViewAdapter;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import rx.Observable;

/**
 * 医生报表
 */
public class DoctorStatementView extends LinearLayout implements View.OnClickListener, RecyclerAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    private Activity activity;
    private View contentView;
    private RelativeLayout dateContainer;
    private Button searchButton;
    private TextView beginDateView;
    private TextView endDateView;

    private XRecyclerView recordList;

    private TextView doctorNumView;
    private TextView receptionSumView;

    View headerView;

    private String clinicId;

    private TaskListViewAdapter adapter;

    MedicalApi api;

    /**
     * Period type fixed at construction; 0, 1 and 2 are sent unchanged, and any other value is
     * sent as 3 together with both date texts.
     */
    private int classType = 0;


    /**
     * @param type 统计区间类型，3是日期区间
     */
    public DoctorStatementView(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = this.activity.getLayoutInflater();

        this.classType = type;

        // Inflated without a parent and never added to this layout; the host must place
        // getContentView() on screen itself.
        contentView = inflater.inflate(R.layout.doctortab_record, null);

        api = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class, "http://api.example");

        recordList = (XRecyclerView) contentView.findViewById(R.id.yuyue1_recode_listview);
        recordList.setHasFixedSize(true);
        recordList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        recordList.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        recordList.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        recordList.setArrowImageView(R.drawable.xlistview_arrow);
        recordList.setLoadingListener(this);
        recordList.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off, so loads are started by setClinicId, the search button and
        // direct refresh() calls.
        recordList.setPullRefreshEnabled(false);
        recordList.addItemDecoration(new RecyclerDivider.DividerBuilder(getContext())
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(getContext(), R.color.edit_text_background_color), 1))
                .build());

        // The header is added to the adapter so the date bar and totals scroll with the rows; its
        // inner NestedScrollView has nested scrolling turned off so it does not take scroll events
        // meant for the list.
        headerView = inflater.inflate(R.layout.doctoruheadview, null, false);
        ((NestedScrollView) headerView.findViewById(R.id.scrollView)).setNestedScrollingEnabled(false);
        dateContainer = (RelativeLayout) headerView.findViewById(R.id.kkkkkk);
        searchButton = (Button) headerView.findViewById(R.id.searchbutton);

        beginDateView = (TextView) headerView.findViewById(R.id.ksdasdas);
        endDateView = (TextView) headerView.findViewById(R.id.kfdsfefefs);

        doctorNumView = (TextView) headerView.findViewById(R.id.kk1);
        receptionSumView = (TextView) headerView.findViewById(R.id.kk2);


        adapter = new TaskListViewAdapter(activity, true);
        adapter.addHeaderView(headerView);
        recordList.setAdapter(adapter);


        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Every call reloads, even when the id has not changed.
     */
    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
        refresh();
    }

    // 只切换日期选择栏的可见性
    @Override
    public void setVisibility(int visibility) {
        dateContainer.setVisibility(visibility);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Rows are cleared before the request so the reply replaces the earlier data instead of being
     * appended to it.
     */
    public void refresh() {
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        loadStatistics();
    }

    private void loadStatistics() {
        ArrayMap<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("clinicId", clinicId);


        // Example: type 1 sends classType 1 with no dates, while type 3 or 7 sends classType 3
        // plus the current date texts. Those texts may be empty when the load comes from
        // setClinicId rather than the search button.
        if (classType == 0) {
            hashMap.put("classType", 0);
        } else if (classType == 1) {
            hashMap.put("classType", 1);
        } else if (classType == 2) {
            hashMap.put("classType", 2);
        } else {
            hashMap.put("classType", 3);
            hashMap.put("endDate", endDateView.getText().toString());
            hashMap.put("beginDate", beginDateView.getText().toString());
        }

        // The mapped result is cast to OrgDoctorInfo in onNext below.
        Observable observable = api.doctorStatement(hashMap)
                .map(new HttpResultFunc<>());

        RetrofitWrapper.getInstance().toSubscribe(observable, new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                bindInfo((OrgDoctorInfo) o);
            }

            public void bindInfo(OrgDoctorInfo info) {
                // Both completion calls run before the null check, so a spinner stops even when
                // the reply is empty.
                recordList.refreshComplete();
                recordList.loadMoreComplete();

                // On a null reply the old totals stay on screen while the rows remain cleared.
                if (info != null) {


                    doctorNumView.setText(info.getDoctorNum());
                    receptionSumView.setText(info.getReceptionSum());

                    // Rows are added only for a non-empty line list; otherwise only the header
                    // shows.
                    if (info.getLineData() != null && info.getLineData().size() > 0) {
                        adapter.addItems(info.getLineData());
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }, getContext()));
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {

        // Both date fields open the same picker with request code 2, and the "int" extra (1 for
        // begin, 2 for end) tells the result handler which field to fill. The result goes to the
        // host activity's onActivityResult, not to this view.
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
                // Search needs both date texts non-empty, checked begin first, and shows a toast
                // for the first one missing; the order of the two dates is not compared.
                if (TextUtils.isEmpty(beginDateView.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请选择开始日期");
                } else if (TextUtils.isEmpty(endDateView.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请选择结束日期");
                } else {
                    refresh();
                }
                break;
        }
    }

    public void setBeginDate(String beginDate) {
        beginDateView.setText(beginDate);
    }

    public void setEndDate(String endDate) {
        endDateView.setText(endDate);
    }
}
