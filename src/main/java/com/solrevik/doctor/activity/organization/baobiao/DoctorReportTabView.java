/*
 * Shows one doctor's workload totals for a date range as a table of seven fixed rows, inside a
 * view tree that callers get through getView. The constructor inflates the layout, sets both dates
 * to the current date and loads at once; refresh and the checked search button reload with the
 * dates currently shown. The request carries the current user from UserSession, classType and both
 * dates, and the single workload object in the reply is split into labelled rows for showTable.
 * Date picking runs through the host activity, which must write the result back with setBeginDate
 * and setEndDate.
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
import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.doctor.YinshouInfo;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.data.doctor.table.CarGongzuoTableDataAdapter;
import com.solrevik.doctor.data.doctor.table.SortableCarGongzuoTableView;
import com.solrevik.doctor.view.CustomDatePickerActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DoctorReportTabView extends LinearLayout implements View.OnClickListener{

    private View contentView;
    private RelativeLayout containerLayout;
    private SortableCarGongzuoTableView tableView;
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

    public DoctorReportTabView(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        this.classType = type;

        LayoutInflater inflater = this.activity.getLayoutInflater();
        medicalApi = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class,"http://medical.example");
        // A null root means the root's layout_* attributes are dropped and nothing is added to
        // this LinearLayout; callers place getView() themselves.
        contentView = inflater.inflate(R.layout.tab_view_doctorbao, null);
        containerLayout = (RelativeLayout) contentView.findViewById(R.id.kkkkkk);
        searchButton = (Button) contentView.findViewById(R.id.searchbutton);
        beginDateView = (TextView) contentView.findViewById(R.id.ksdasdas);
        endDateView = (TextView) contentView.findViewById(R.id.kfdsfefefs);
        // Identical starting dates, so the first query made by the constructor uses the same day
        // as begin and end.
        beginDateView.setText(DateUtils.getCurrentDate());
        endDateView.setText(DateUtils.getCurrentDate());
        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        tableView = (SortableCarGongzuoTableView) contentView.findViewById(R.id.tableView);
        loadStatistics();
    }

    public View getView() {
        return contentView;
    }

    /**
     * Sends the displayed dates as they are, skipping the empty-date checks done in onClick.
     */
    public void refresh() {loadStatistics();}

    private void loadStatistics() {
        ArrayMap<String,Object> params = new ArrayMap<>();
        // The user value goes into the map exactly as UserSession.getCurrentUser returns it;
        // unlike the clinic report, no hospital id is sent.
        params.put("userId", UserSession.getCurrentUser(getContext()));
        params.put("classType",classType);
        params.put("endTime",endDateView.getText().toString());
        params.put("beginTime",beginDateView.getText().toString());
        Observable observable = medicalApi.queryWorkloadStatistics(params)
                                        .map(new HttpResultFunc<YinshouInfo>());
        RetrofitWrapper.getInstance().toSubscribe(observable, new ProgressSubscriber(new SubscriberOnNextListener<YinshouInfo>() {
            @Override
            public void onNext(YinshouInfo info) {
                populateCars(info);
            }

            public void populateCars(YinshouInfo info) {
                // The list is rebuilt on each response, so a null info replaces the table with an
                // empty one.
                cars = new ArrayList<>();
                if(info != null){
                    // Rows come in a fixed order, each pairing a label with one workload sum
                    // parsed by Integer.parseInt: "7" becomes 7, but "7.0", an empty string or
                    // null throws, and a null getWorkload() throws before any row is added.
                    cars.add(new Car("预约量",Integer.parseInt(info.getWorkload().getSumAppointmentDoctor())));
                    cars.add(new Car("就诊量",Integer.parseInt(info.getWorkload().getSumVisit())));
                    cars.add(new Car("处方数量",Integer.parseInt(info.getWorkload().getSumPrescription())));
                    cars.add(new Car("上门服务",Integer.parseInt(info.getWorkload().getSumDoorOrder())));
                    cars.add(new Car("咨询数量",Integer.parseInt(info.getWorkload().getSumOnlineConsulation())));
                    cars.add(new Car("发布科普",Integer.parseInt(info.getWorkload().getSumDoctorArticles())));
                    cars.add(new Car("邀请用户",Integer.parseInt(info.getWorkload().getSumRewards())));
                }
                showTable();
            }},getContext()));

    }

    /**
     * A new adapter is made from the current list on every call; the null check covers a call made
     * before the first response.
     */
    private void showTable(){
        if(tableView != null && cars != null){
            final CarGongzuoTableDataAdapter carDataAdapter = new CarGongzuoTableDataAdapter(activity, cars, tableView);
            tableView.setDataAdapter(carDataAdapter);
            // Swipe-to-refresh stays off, so only refresh or search reload the data.
            tableView.setSwipeToRefreshEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Both fields start the picker with request code 2 and mark the tapped field with the
        // "int" extra (1 begin, 2 end); the result is delivered to the host activity, not to this
        // view.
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
                // Both dates must be non-empty before a reload; a short toast names the missing
                // one and the method returns without a request.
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
     * Only the text is changed here; a reload needs refresh or the search button afterwards.
     */
    public void setBeginDate(String beginDate) {
        beginDateView.setText(beginDate);
    }

    public void setEndDate(String endDate) {
        endDateView.setText(endDate);
    }
}

/**
 *  医生的工作量统计
 **/
