/*
 * Loads outpatient detail sums for the current user's hospital over a date range and lists them in
 * a four-column sortable table. initView binds the views, restores any dates buffered by setDates,
 * and calls loadData, which creates the loading dialog before the first queryDetail. Each response
 * from queryOutpatientDetail is rebuilt into Car rows and shown through refreshTable. The date
 * fields are filled from the picker activity's results, and the search button queries again only
 * after both fields hold text.
 */
package com.solrevik.doctor.activity.organization.form;

import android.content.Intent;
import android.os.Bundle;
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
import com.solrevik.doctor.data.doctor.ClinityuyueuInfo;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.data.doctor.table.CarTableJiedddDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableClintYuueTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.fragment.RetrofitFragment;
import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

public class OutpatientFormFragment extends RetrofitFragment implements View.OnClickListener {

    private SortableClintYuueTableView  tableView;

    private TextView         beginTimeView, endTimeView;
    private Button           searchButton;
    /**
     * Hold dates passed to setDates while the views are still null; initView writes them into the
     * views once.
     */
    private String           initialBeginTime, initialEndTime;
    /**
     * Null until a response is handled, which keeps refreshTable from installing an adapter too
     * early.
     */
    private List<Car>        cars;
    /**
     * Value of the groupBy parameter, taken from the common_model argument with 1 as the default.
     */
    int                      commonModel;

    // 下面是Retrofit所用变量
    MedicalApi medicalApi;


    /**
     * The model value travels in the arguments bundle rather than a field, so it is still there
     * when the fragment is recreated from its arguments.
     */
    public static OutpatientFormFragment newInstance(int model) {
        OutpatientFormFragment fragment = new OutpatientFormFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("common_model",model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form_biz_csrte;
    }

    @Override
    public Class<?> getServiceClass() {
        return MedicalApi.class;
    }

    /**
     * Called only after the date views are found, since queryDetail reads them; the dialog must
     * exist before the show action in queryDetail runs.
     */
    public void loadData() {
        progressDialog = new LoadingDialog(getContext());
        queryDetail();
    }


    @Override
    public void initView(View rootView) {
        // Relies on arguments being set, as newInstance does.
        commonModel = getArguments().getInt("common_model", 1);

        medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class,
                "http://api.clinic.example");
        tableView = (SortableClintYuueTableView) rootView.findViewById(R.id.tableView);
        // One column for the name and three for the sums of each Car.
        tableView.setColumnCount(4);
        searchButton = (Button) rootView.findViewById(R.id.searchbutton);
        beginTimeView = (TextView) rootView.findViewById(R.id.ksdasdas);
        endTimeView = (TextView) rootView.findViewById(R.id.kfdsfefefs);
        // A null buffered date is shown as empty text, so the query started below sends empty
        // beginTime and endTime.
        beginTimeView.setText(initialBeginTime);
        endTimeView.setText(initialEndTime);
        beginTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Queries at once, skipping the empty-date check made by the search button.
        loadData();
    }

    @Override
    public void initListener() {

    }

    /**
     * Installs a new adapter built from cars each time; it is a no-op while the table view or the
     * rows are missing.
     */
    private  void refreshTable(){
        if(tableView!=null&&cars!=null){
            CarTableJiedddDataAdapter carTableDataAdapter = new CarTableJiedddDataAdapter(getContext(), cars,tableView);
            tableView.setDataAdapter(carTableDataAdapter);
            tableView.setSwipeToRefreshEnabled(false);
        }
    }

    /**
     * 查询明细
     */
    private void queryDetail() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("endTime", endTimeView.getText().toString());
        params.put("beginTime", beginTimeView.getText().toString());
        params.put("hospitalId", UserSession.getHospitalId(getContext()));
        // classType is fixed at 3; only the dates, hospital and groupBy change between requests.
        params.put("classType", 3);
        params.put("groupBy", commonModel);
        // Results are handled by the listener below, and the trailing Action0 shows
        // progressDialog.
        subscribeDataWith(medicalApi.queryOutpatientDetail(params), new SubscribeBefore(this, new SubscriberOnNextListener() {

            @Override
            public void onNext(Object info) {
                handleInfo((ClinityuyueuInfo) info);
            }
            public void handleInfo(ClinityuyueuInfo info) {
                // Starting from a new list means a null response or a null list shows an empty
                // table instead of the last result.
                cars = new ArrayList<>();
                if (info != null) {
                    if (info.getList() != null) {
                        for(int a=0;a<info.getList().size();a++){
                            ClinityuyueuInfo.Test test = info.getList().get(a);
                            // The three sums are strings parsed with Double.parseDouble; for
                            // example "7", "3" and "1" give a row of 7.0, 3.0 and 1.0, while a
                            // null or non-numeric sum throws.
                            cars.add(new Car(test.getName(),   Double.parseDouble(test.getSumAppointment()), Double.parseDouble(test.getSumOnlineAppointment()),Double.parseDouble(test.getSumOutConsulation())));
                        }
                    }
                }
                refreshTable();
            }
        }), new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        });
    }

    /**
     * Sets the views directly once they exist, otherwise keeps both dates for initView to apply.
     */
    public void setDates(String beginTime, String endTime) {
        if(beginTimeView!=null && endTimeView!=null){
            beginTimeView.setText(beginTime);
            endTimeView.setText(endTime);
        }else {
            initialBeginTime = beginTime;
            initialEndTime = endTime;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 fills only the begin date and empties the end date.
        if (requestCode == 1 && data != null) {
            String dateContent = data.getStringExtra("dateContent");
            setDates(dateContent,"");
        }else if (requestCode == 2 && data != null) {
            String dateContent = data.getStringExtra("dateContent");
            String dateContent1 = data.getStringExtra("dateContent1");
            setDates(dateContent,dateContent1);
        }
    }



    @Override
    public void onClick(View v) {
        // Created for every click even though the search case does not use it.
        Intent dataintent = new Intent(getContext(), CustomDatePickerActivity.class);
        switch (v.getId()) {
            case R.id.ksdasdas://开始日期
                // The int extra tells the picker which field was tapped: 1 for the begin date, 2
                // for the end date.
                dataintent.putExtra("int", 1);
                startActivityForResult(dataintent, 2);
                break;
            case R.id.kfdsfefefs://结束日期
                dataintent.putExtra("int", 2);
                startActivityForResult(dataintent, 2);
                break;
            case R.id.searchbutton://查询
                // An empty field stops the search with a toast asking for that date, the begin
                // date being checked before the end date.
                if (TextUtils.isEmpty(beginTimeView.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请选择开始日期");
                    break;
                }
                if (TextUtils.isEmpty(endTimeView.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请选择结束日期");
                    break;
                }
                queryDetail();
                break;
        }
    }
}
