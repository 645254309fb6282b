/*
 * Shows one user's workload totals for a date range as a seven-row sortable table. initView reads
 * the class type and both dates from the launching Intent and runs the first query. The search
 * button reruns the query once both dates are filled in. The date cells open
 * CustomDatePickerActivity, and onActivityResult writes the picked dates back into the two
 * TextViews. loadWorkload reads those views when it builds the request, and each response replaces
 * the cars list, which refreshTable wraps in a new adapter.
 */
package com.solrevik.doctor.activity.organization.form;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpResultFunc;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.ProgressSubscriber;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.doctor.YinshouInfo;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.data.doctor.table.CarGongzuoTableDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableCarGongzuoTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GongzuoDetailActivity extends BaseRequestActivity implements View.OnClickListener {

    private SortableCarGongzuoTableView tableView;
    /**
     * Rows for the table. It stays null until the first response arrives, so refreshTable does
     * nothing before then.
     */
    private List<Car> cars;
    private Button searchButton;
    /**
     * Sent as classType. It starts as the Intent's "type" extra and becomes "3" after any search
     * from the button.
     */
    private String type;
    private TextView startDateView;
    private TextView endDateView;
    MedicalApi medicalApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongzuoliang_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("工作量统计");
        setBackIvStyle(false);
        // The client must exist before loadWorkload runs at the end of this method, because that
        // call uses it immediately.
        medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class, "http://api.example");
        loadingDialog = new LoadingDialog(this);
        searchButton = (Button)findViewById(R.id.searchbutton);
        startDateView = (TextView) findViewById(R.id.ksdasdas);
        endDateView = (TextView) findViewById(R.id.kfdsfefefs);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The dates must be in the views before loadWorkload runs, because the request reads them
        // from the views, not from the Intent. A missing extra leaves a view empty, so the first
        // query then sends an empty string.
        type = getIntent().getStringExtra("type");
        startDateView.setText(getIntent().getStringExtra("start"));
        endDateView.setText(getIntent().getStringExtra("end"));
        // Looked up before the first load so refreshTable has a table to fill. If the lookup gives
        // null, refreshTable skips silently.
        tableView = (SortableCarGongzuoTableView) findViewById(R.id.tableView);
        loadWorkload();
    }
    @Override
    public void initAction() {

    }

    /**
     * 选择日期的Activity
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onClick starts the picker with request code 2 for both date cells, so their results land
        // in the second branch, which overwrites both views from "dateContent" and "dateContent1".
        // A result with null data changes nothing. A pick does not query; the user must press
        // search.
        if(requestCode==1 && data!=null){
            startDateView.setText(data.getStringExtra("dateContent"));
        }else if(requestCode==2 && data!=null){
            startDateView.setText(data.getStringExtra("dateContent"));
            endDateView.setText(data.getStringExtra("dateContent1"));
        }
    }

    /**
     * 设置表格数据
     */
    private void refreshTable(){
        // A null list leaves the current adapter in place. Each refresh builds a new adapter
        // instead of updating the old one.
        if (tableView != null) {
            if (cars != null) {
                final CarGongzuoTableDataAdapter dataAdapter = new CarGongzuoTableDataAdapter(this,cars,tableView);
                tableView.setDataAdapter(dataAdapter);
                tableView.setSwipeToRefreshEnabled(false);
            }
        }
    }
    private void loadWorkload() {
        // Values are read at call time, so every query uses whatever the date views show at that
        // moment.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserSession.getCurrentUser(getBaseActivity()));
        params.put("classType", type);
        params.put("endTime", endDateView.getText().toString());
        params.put("beginTime", startDateView.getText().toString());
        // Each response passes through HttpResultFunc before the listener receives it. The
        // listener casts it to YinshouInfo, so any other result type throws ClassCastException.
        Observable agg = medicalApi.queryWorkloadStatistics(params).map(new HttpResultFunc());
        // The subscription goes through RetrofitWrapper.toSubscribe with a ProgressSubscriber
        // bound to this activity, not through subscribeData as in the sibling screens.
        RetrofitWrapper.getInstance().toSubscribe(agg, new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                fillCars((YinshouInfo) o);
            }
            // Builds seven rows in a fixed order from the workload totals. Each total is a string
            // passed to Integer.parseInt, so a null or non-numeric total throws
            // NumberFormatException. A null result gives an empty list, which empties the table.
            public void fillCars(YinshouInfo t) {
                cars = new ArrayList<>();
                if(t != null) {
                    cars.add(new Car("预约量", Integer.parseInt(t.getWorkload().getSumAppointmentDoctor())));
                    cars.add(new Car("就诊量", Integer.parseInt(t.getWorkload().getSumVisit())));
                    cars.add(new Car("处方数量", Integer.parseInt(t.getWorkload().getSumPrescription())));
                    cars.add(new Car("上门服务", Integer.parseInt(t.getWorkload().getSumDoorOrder())));
                    cars.add(new Car("咨询数量", Integer.parseInt(t.getWorkload().getSumOnlineConsulation())));
                    cars.add(new Car("发布科普", Integer.parseInt(t.getWorkload().getSumDoctorArticles())));
                    cars.add(new Car("邀请用户", Integer.parseInt(t.getWorkload().getSumRewards())));
                }
                refreshTable();
            }
        }, getBaseActivity()));
    }
    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // One picker Intent is built per click. The "int" extra is 1 for the start cell and 2 for
        // the end cell, while the request code is 2 for both.
        Intent intent = new Intent(this, CustomDatePickerActivity.class);
        switch (v.getId()){
            case R.id.ksdasdas://开始日期
                intent.putExtra("int", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.kfdsfefefs://结束日期
                intent.putExtra("int", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.searchbutton://查询
                // Both dates are required. An empty one shows a toast and returns before any
                // request is sent.
                if(TextUtils.isEmpty(startDateView.getText().toString())) {
                    ToastUtils.showShort(getBaseActivity(),"请选择开始日期");
                    return;
                }
                if(TextUtils.isEmpty(endDateView.getText().toString())) {
                    ToastUtils.showShort(getBaseActivity(),"请选择结束日期");
                    return;
                }
                // Every search forces classType to "3" before reloading, replacing the value that
                // came from the Intent.
                this.type = "3";
                loadWorkload();
                break;
            default:
                break;
        }
    }

}
