/*
 * Lists per-day revenue details for a date range in a three-column sortable table. initView reads
 * both dates and the class type from the launching Intent, sets the column count and runs the
 * first query. The search button reruns the query after checking that both dates are set. Picked
 * dates return through onActivityResult into the two TextViews, which loadRevenueDetails reads
 * when building the request. Each response rebuilds the incomes list, and refreshTable installs a
 * new adapter over it.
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
import com.solrevik.doctor.data.doctor.table.CarTableYinDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableYinCarTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class YishouDetailActivity extends BaseRequestActivity implements View.OnClickListener {

    private SortableYinCarTableView tableView;
    /**
     * Null until the first response arrives. Each response replaces it with a new list.
     */
    private List<Car> incomes;
    private Button searchButton;
    /**
     * Sent as classType. It comes from the Intent's "type" extra at start and becomes "3" after
     * any search from the button.
     */
    private String type;
    private TextView startDateView, endDateView;
    MedicalApi medicalApi;

    @Override
    public int getLayoutId() {
        return R.layout.activityyinshoudetail_layout;
    }

    @Override
    public void initView() {
        // Must be assigned before loadRevenueDetails runs at the end of initView.
        medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class, "http://api.example");
        setToolbarTitle("营收明细");
        setBackIvStyle(false);
        // Created before the first load, because the action given to subscribeData shows this
        // dialog.
        loadingDialog = new LoadingDialog(this);
        searchButton = (Button)findViewById(R.id.searchbutton);
        startDateView = (TextView) findViewById(R.id.ksdasdas);
        endDateView = (TextView) findViewById(R.id.kfdsfefefs);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        // The dates must be in the views before the first load, since the request reads them from
        // the views. A missing extra leaves a view empty.
        startDateView.setText(getIntent().getStringExtra("start"));
        endDateView.setText(getIntent().getStringExtra("end"));
        searchButton.setOnClickListener(this);
        type = getIntent().getStringExtra("type");
        tableView = (SortableYinCarTableView) findViewById(R.id.tableView);
        // Three columns, one for each of the three values passed to every Car in fillIncomes: the
        // day and the two incomes.
        tableView.setColumnCount(3);
        loadRevenueDetails();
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
        // Both date cells use request code 2, so picker results take the second branch and
        // overwrite both views. Null data changes nothing, and the table does not reload until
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
        // A null list leaves the current adapter in place. An empty list clears the table.
        if (tableView != null) {
            if (incomes != null) {
                final CarTableYinDataAdapter dataAdapter = new CarTableYinDataAdapter(this, incomes, tableView);
                tableView.setDataAdapter(dataAdapter);
                tableView.setSwipeToRefreshEnabled(false);
            }
        }
    }

    private void loadRevenueDetails() {
        // Values are read at call time, so each reload uses the current dates and type.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("endTime", endDateView.getText().toString());
        params.put("beginTime", startDateView.getText().toString());
        params.put("userId", UserSession.getCurrentUser(this));
        params.put("classType", type);
        // Only page 1 with a size of 1000 is requested, so the table shows at most what that one
        // page returns.
        params.put("pageNo", 1);
        params.put("pageSize", 1000);
        // subscribeData takes the API observable, a SubscribeBefore wrapper around the listener,
        // and an Action0 that shows the loading dialog.
        subscribeData(medicalApi.queryRevenueDetail(params),
            new SubscribeBefore(this, new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // The cast assumes a YinshouInfo result; any other type throws
                    // ClassCastException.
                    fillIncomes((YinshouInfo) o);
                }
                // Adds one row per list entry, in list order. Both incomes go through
                // Double.parseDouble, so a null or malformed value throws. A null result leaves
                // the list empty and clears the table.
                public void fillIncomes(YinshouInfo t) {
                    incomes = new ArrayList<>();
                    if(t != null) {
                        for (int i = 0; i < t.getList().size(); i++) {
                            YinshouInfo.Test test = t.getList().get(i);
                            incomes.add(new Car(test.getDay(), Double.parseDouble(test.getIncome()),
                                    Double.parseDouble(test.getClinicIncome())));
                        }
                    }
                    refreshTable();
                }
            }),
            new Action0() {
                @Override
                public void call() {
                    loadingDialog.show();
                }
            }
        );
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
        // The "int" extra is 1 for the start cell and 2 for the end cell, while the request code
        // is 2 in both cases.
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
                // Search needs both dates. An empty one shows a toast and no request goes out.
                if(TextUtils.isEmpty(startDateView.getText().toString())) {
                    ToastUtils.showShort(getBaseActivity(),"请选择开始日期");
                    return;
                }
                if(TextUtils.isEmpty(endDateView.getText().toString())) {
                    ToastUtils.showShort(getBaseActivity(),"请选择结束日期");
                    return;
                }
                // Every search sends classType "3", replacing the type from the Intent.
                this.type = "3";
                loadRevenueDetails();
                break;
        }
    }

}
