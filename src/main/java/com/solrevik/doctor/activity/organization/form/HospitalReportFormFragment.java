/*
 * Shows a four-column table of per-group appointment and consultation sums for the current user's
 * hospital over a chosen date range. initView finds the views and calls loadData at once, which
 * creates the loading dialog and runs queryDetail. The response becomes a list of Car rows that
 * refreshTable hands to a new adapter. Dates reach the two text views through setDates, which
 * holds them in initialBeginTime and initialEndTime until the views exist, or through the date
 * picker results in onActivityResult. The search button runs queryDetail again only when both date
 * fields are filled.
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
import com.solrevik.doctor.data.doctor.table.SortableClintYuueaaTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.fragment.RetrofitFragment;
import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

public class HospitalReportFormFragment extends RetrofitFragment implements View.OnClickListener {

    private SortableClintYuueaaTableView  tableView;

    private TextView         beginTimeView, endTimeView;
    private Button           searchButton;
    /**
     * Dates given to setDates before initView has run; initView copies them into the text views,
     * and they are not read after that.
     */
    private String           initialBeginTime, initialEndTime;
    /**
     * Rows of the current table; null until the first response arrives, which makes refreshTable
     * do nothing before then.
     */
    private List<Car>        cars;
    /**
     * Sent as groupBy; read from the common_model argument, and 1 when that argument is absent.
     */
    int                      commonModel;

    // 下面是Retrofit所用变量
    MedicalApi medicalApi;


    /**
     * Stores model under common_model in the arguments bundle, where initView reads it back as
     * commonModel, also when the fragment is recreated from its arguments.
     */
    public static HospitalReportFormFragment newInstance(int model) {
        HospitalReportFormFragment fragment = new HospitalReportFormFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("common_model",model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form_biz_csrteee;
    }

    @Override
    public Class<?> getServiceClass() {
        return MedicalApi.class;
    }

    /**
     * Must run after the date views are found, because queryDetail reads them; the dialog is
     * created first so the action passed in queryDetail has one to show.
     */
    public void loadData() {
        progressDialog = new LoadingDialog(getContext());
        queryDetail();
    }


    @Override
    public void initView(View rootView) {
        // getArguments() must be non-null here, which newInstance ensures.
        commonModel = getArguments().getInt("common_model", 1);

        medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class,
                "http://api.clinic.example");
        tableView = (SortableClintYuueaaTableView) rootView.findViewById(R.id.tableView);
        // Four columns, one for the name and one for each of the three sums carried by a Car.
        tableView.setColumnCount(4);
        searchButton = (Button) rootView.findViewById(R.id.searchbutton);
        beginTimeView = (TextView) rootView.findViewById(R.id.ksdasdas);
        endTimeView = (TextView) rootView.findViewById(R.id.kfdsfefefs);
        // Without an earlier setDates call these are null, which a TextView shows as empty text,
        // so the first query sends empty dates.
        beginTimeView.setText(initialBeginTime);
        endTimeView.setText(initialEndTime);
        beginTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The first query runs here without the empty-date check that the search button applies.
        loadData();
    }

    @Override
    public void initListener() {

    }

    /**
     * Builds a new adapter from cars on each call; does nothing until both the table view and a
     * response exist.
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
        // classType is always 3 for requests from this screen, while groupBy varies with
        // commonModel.
        params.put("classType", 3);
        params.put("groupBy", commonModel);
        // The listener receives the decoded response, and the Action0 passed last shows
        // progressDialog.
        subscribeDataWith(medicalApi.hospitalReportqueryVisitDetail(params), new SubscribeBefore(this, new SubscriberOnNextListener() {

            @Override
            public void onNext(Object info) {
                handleInfo((ClinityuyueuInfo) info);
            }
            public void handleInfo(ClinityuyueuInfo info) {
                // A new list replaces the old rows on each response, so a null response or a null
                // list gives an empty table rather than the previous rows.
                cars = new ArrayList<>();
                if (info != null) {
                    if (info.getList() != null) {
                        for(int a=0;a<info.getList().size();a++){
                            ClinityuyueuInfo.Test test = info.getList().get(a);
                            // Each sum comes as a string and is parsed to double; for example sums
                            // of "5", "2" and "0" give a Car with 5.0, 2.0 and 0.0, and a
                            // non-numeric or null sum throws while parsing.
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
     * Once the views exist the dates go straight into them; before that they are kept so initView
     * can apply them.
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
        // Request code 1 sets only the begin date and clears the end date to empty text.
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
        // Built on every click, though only the two date cases use it.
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
                // Each empty field stops the search with a toast asking the user to pick that
                // date, checking the begin date first.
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
