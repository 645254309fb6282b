/*
 * Lists per-day visit details for a date range in a four-column sortable table. initView reads the
 * class type and both dates from the launching Intent, sets the column count and runs the first
 * query. The search button reruns the query after checking that both dates are set. Picked dates
 * come back through onActivityResult into the two TextViews, and loadVisitDetails reads those
 * views when building the request. Each response rebuilds the visits list, and refreshTable
 * installs a new adapter over it.
 */
package com.solrevik.doctor.activity.organization.form;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.doctor.YinshouInfo;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.data.doctor.table.CarTableJieDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableJieCarTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class JiezhenDetailActivity extends BaseRequestActivity implements View.OnClickListener {

    private SortableJieCarTableView tableView;
    /**
     * Null until the first response arrives. Each response replaces it with a new list.
     */
    private List<Car> visits;
    private Button searchButton;
    /**
     * Sent as classType. It starts from the Intent's "type" extra and is set to "3" by any search
     * from the button.
     */
    private String type;
    MedicalApi medicalApi;
    private TextView startDateView, endDateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiezheng_layout;
    }

    @Override
    public void initView() {
        // Must be assigned before loadVisitDetails is called at the end of initView.
        medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class, "http://api.example");
        setToolbarTitle("接诊明细");
        setBackIvStyle(false);
        // Must be created before the first load, because the action passed to subscribeData calls
        // loadingDialog.show().
        loadingDialog = new LoadingDialog(this);
        searchButton = (Button)findViewById(R.id.searchbutton);
        startDateView = (TextView) findViewById(R.id.ksdasdas);
        endDateView = (TextView) findViewById(R.id.kfdsfefefs);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The dates go into the views before loading because loadVisitDetails reads them from the
        // views. A missing extra leaves a view empty.
        type = getIntent().getStringExtra("type");
        startDateView.setText(getIntent().getStringExtra("start"));
        endDateView.setText(getIntent().getStringExtra("end"));

        tableView = (SortableJieCarTableView) findViewById(R.id.tableView);
        // Four columns, one for each of the four values passed to every Car built in fillVisits.
        tableView.setColumnCount(4);

        loadVisitDetails();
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
        // Both date cells are launched with request code 2, so their results take the second
        // branch and overwrite both views. Null data changes nothing, and no query runs until
        // search is pressed.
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
        // A null list leaves the current adapter in place; an empty list clears the table.
        if (tableView != null) {
            if (visits != null) {
                final CarTableJieDataAdapter dataAdapter = new CarTableJieDataAdapter(this, visits, tableView);
                tableView.setDataAdapter(dataAdapter);
                tableView.setSwipeToRefreshEnabled(false);
            }
        }
    }

    private void loadVisitDetails() {
        // All values are read when the method is called, so a reload uses the current view text
        // and the current type.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("endTime", endDateView.getText().toString());
        params.put("beginTime", startDateView.getText().toString());
        params.put("userId", UserSession.getCurrentUser(this));
        params.put("classType", type);
        // Only page 1 with a size of 1000 is ever requested, so the table holds at most what that
        // single page returns.
        params.put("pageNo", 1);
        params.put("pageSize", 1000);
        // subscribeData takes the API observable, a SubscribeBefore wrapper around the listener,
        // and an Action0 that shows the loading dialog.
        subscribeData(medicalApi.queryVisitDetail(params),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the response is a YinshouInfo; any other type throws
                        // ClassCastException.
                        fillVisits((YinshouInfo) o);
                    }
                    // Adds one row per list entry, in list order. visit goes through
                    // Integer.parseInt and the other two values go through Double.parseDouble, so
                    // a null or malformed value throws. A null result leaves the list empty and
                    // the table cleared.
                    public void fillVisits(YinshouInfo t) {
                        visits = new ArrayList<>();
                        if(t != null) {
                            for (int i = 0; i < t.getList().size(); i++) {
                                YinshouInfo.Test test = t.getList().get(i);
                                visits.add(new Car(test.getDay(), Integer.parseInt(test.getVisit()),
                                        Double.parseDouble(test.getInitialDiagnosis()), Double.parseDouble(test.getReturnVisit())));
                            }
                        }
                        refreshTable();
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
        return MedicalApi.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The "int" extra tells the picker which cell was tapped: 1 for start, 2 for end. The
        // request code is 2 for both.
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
                // Search needs both dates. An empty one shows a toast and no request is sent.
                if(TextUtils.isEmpty(startDateView.getText().toString())) {
                    ToastUtils.showShort(getBaseActivity(),"请选择开始日期");
                    return;
                }
                if(TextUtils.isEmpty(endDateView.getText().toString())) {
                    ToastUtils.showShort(getBaseActivity(),"请选择结束日期");
                    return;
                }
                // Every search sends classType "3", whatever type the Intent supplied.
                this.type = "3";
                loadVisitDetails();
                break;
        }
    }

}
