/*
 * Shows a per-doctor statistics table for a clinic over a chosen date range, inside a view tree
 * that callers get through getView. The constructor inflates the layout, sets both date fields to
 * the current date and calls loadStatistics at once; later loads come from refresh or from the
 * search button. loadStatistics sends the hospital id, classType and both dates, turns each
 * returned doctor entry into a Car row and hands the rows to showTable, which installs a fresh
 * adapter. The date fields open CustomDatePickerActivity through the host activity, so the host
 * receives the picked dates and must write them back with setBeginDate and setEndDate.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpResultFunc;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.ProgressSubscriber;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.doctor.Baobiaoinfo;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.data.doctor.table.CarClinitGongzuoTableDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableCarClinitGongzuoTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ClinicReportTabView extends LinearLayout implements View.OnClickListener{

    private View contentView;
    private RelativeLayout containerLayout;
    private SortableCarClinitGongzuoTableView tableView;
    private List<Car> cars;
    private Activity activity;

    private TextView beginDateView;
    private TextView endDateView;
    private Button searchButton;
    /**
     * Sent unchanged as the classType request parameter; the 0 default is always overwritten by
     * the constructor.
     */
    private int classType =0;

    MedicalApi medicalApi;

    public ClinicReportTabView(Activity activity,int type) {
        super(activity);
        this.activity = activity;
        this.classType = type;

        LayoutInflater inflater = this.activity.getLayoutInflater();
        medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class,"http://medical.example");
        // Inflated with a null root, so the root's layout_* attributes are not applied and the
        // tree is never added to this LinearLayout; callers must attach getView() themselves.
        contentView = inflater.inflate(R.layout.tab_view_clinit_doctorbao, null);
        containerLayout = (RelativeLayout) contentView.findViewById(R.id.kkkkkk);
        searchButton = (Button) contentView.findViewById(R.id.searchbutton);
        beginDateView = (TextView) contentView.findViewById(R.id.ksdasdas);
        endDateView = (TextView) contentView.findViewById(R.id.kfdsfefefs);
        // Both fields start at the same current date, so the load at the end of the constructor
        // queries with identical begin and end dates.
        beginDateView.setText(DateUtils.getCurrentDate());
        endDateView.setText(DateUtils.getCurrentDate());
        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        tableView = (SortableCarClinitGongzuoTableView) contentView.findViewById(R.id.tableView);
        loadStatistics();
    }

    public View getView() {
        return contentView;
    }

    /**
     * Re-reads whatever dates are shown and sends them without the empty-date check the search
     * button does.
     */
    public void refresh() {loadStatistics();}

    private void loadStatistics() {
        // The dates go out exactly as the text views display them, in whatever format DateUtils or
        // the picker produced.
        ArrayMap<String,Object> params = new ArrayMap<>();
        params.put("hospitalId", UserSession.getHospitalId(getContext()));
        params.put("classType",classType);
        params.put("endTime",endDateView.getText().toString());
        params.put("beginTime",beginDateView.getText().toString());
        // HttpResultFunc unwraps the response so onNext receives the Baobiaoinfo itself.
        Observable observable = medicalApi.queryDoctorStatistics(params)
                                        .map(new HttpResultFunc<Baobiaoinfo>());
        RetrofitWrapper.getInstance().toSubscribe(observable, new ProgressSubscriber(new SubscriberOnNextListener<Baobiaoinfo>() {
            @Override
            public void onNext(Baobiaoinfo info) {
                populateCars(info);
            }

            public void populateCars(Baobiaoinfo info) {
                // A new list replaces the old results on every response, so a null info or null
                // list gives an empty table rather than stale rows.
                cars = new ArrayList<>();
                if(info != null && info.getList() != null){
                    for (int i =0;i<info.getList().size();i++){
                        // Each entry becomes one row: the doctor name shortened by
                        // StringUtils.truncateUtf8 with limit 6, then six columns parsed with
                        // Double.parseDouble, so "12" becomes 12.0; a null or non-numeric value
                        // throws, and then neither the remaining rows nor showTable run.
                        cars.add(new Car(StringUtils.truncateUtf8(info.getList().get(i).getDoctorName(),6),
                                        Double.parseDouble(info.getList().get(i).getAmount()),
                                        Double.parseDouble(info.getList().get(i).getVisitNumber()),
                                        Double.parseDouble(info.getList().get(i).getPrescriptNumber()),
                                        Double.parseDouble(info.getList().get(i).getShangmenNumber()),
                                        Double.parseDouble(info.getList().get(i).getZixunNumber()),
                                        Double.parseDouble(info.getList().get(i).getKepuNumber())));
                    }

                }
                showTable();
            }},getContext()));

    }

    /**
     * Builds a new adapter over the current cars list each time instead of updating the old one;
     * the null check covers a call made before any response has arrived.
     */
    private void showTable(){
        if(tableView != null && cars != null){
            final CarClinitGongzuoTableDataAdapter carDataAdapter = new CarClinitGongzuoTableDataAdapter(activity, cars, tableView);
            tableView.setDataAdapter(carDataAdapter);
            // Swipe-to-refresh is switched off after every adapter swap, so data reloads only
            // through refresh or the search button.
            tableView.setSwipeToRefreshEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Both date fields launch the same picker with request code 2 and use the "int" extra (1
        // for begin, 2 for end) to say which field was tapped; startActivityForResult is called on
        // the host activity, so the result goes there, not here.
        Intent intent = new Intent(activity, CustomDatePickerActivity.class);
        switch (view.getId()){
            case R.id.ksdasdas:
                intent.putExtra("int", 1);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.kfdsfefefs:
                intent.putExtra("int", 2);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.searchbutton:
                // Search reloads only when both fields have text; otherwise a short toast asks for
                // the missing start or end date and no request is sent.
                if(TextUtils.isEmpty(beginDateView.getText().toString())){
                    ToastUtils.showShort(getContext(), "请选择开始日期");
                    return;
                }
                if(TextUtils.isEmpty(endDateView.getText().toString())){
                    ToastUtils.showShort(getContext(), "请选择结束日期");
                    return;
                }
                refresh();
                break;
        }
    }

    /**
     * These setters only change the text and do not reload, so refresh or the search button has to
     * follow.
     */
    public void setBeginDate(String beginDate) {
        beginDateView.setText(beginDate);
    }

    public void setEndDate(String endDate) {
        endDateView.setText(endDate);
    }
}

/**
 *  诊所医生的工作统计
 **/
