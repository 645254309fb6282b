/*
 * Shows revenue statistics for one period. On each refresh it scrolls to the top, requests the
 * hospital's revenue figures for classType, and fills text totals, a three-series line chart, and
 * a two-slice pie chart with its legend list. Data flows from loadData through the subscriber's
 * onNext into fillData, which writes to the bound views. progressDialog must exist before loadData
 * runs because the pre-request action shows it, so initView creates it before the first refresh.
 */
package com.solrevik.doctor.activity.organization.form;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ChartHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.organization.FormPieAdapter;
import com.solrevik.doctor.data.organization.ClitYinshouInfo;
import com.solrevik.doctor.data.organization.ReportFormData;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public class FragmentFormAccount extends RetrofitFragment {

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.lineChart)
    LineChart mLineChart;

    @BindView(R.id.recyclerView1)
    RecyclerView mPieChartRecyclerView;

    @BindView(R.id.pieChart)
    PieChart mPieChart;

    /**
     * Replaced on every fillData call; it holds the two pie entries shown in the legend list.
     */
    FormPieAdapter pieAdapter;

    @BindView(R.id.day)
    TextView textview1;

    @BindView(R.id.week)
    TextView textview2;

    @BindView(R.id.month)
    TextView textview3;

    @BindView(R.id.kkkksdf)
    TextView textview11;
    @BindView(R.id.kkkksssdf)
    TextView textview12;
    @BindView(R.id.kkkksssssdf)
    TextView textview13;
    @BindView(R.id.aa)
    TextView textview14;
    @BindView(R.id.asa)
    TextView textview15;
    @BindView(R.id.asssa)
    TextView textview16;
    @BindView(R.id.assssa)
    TextView textview17;
    @BindView(R.id.asasssa)
    TextView textview18;
    /**
     * Period type read from the arguments, 1 when none was stored; in this fragment it is used
     * only as a request parameter.
     */
    int classType;

    /**
     * Labels for the two pie slices: index 0 is attached to the insurance entry and index 1 to the
     * self-paid entry, in the order fillData adds them.
     */
    String payTypes[] = new String[]{"医保", "自费"};

    /**
     * Stores the period type under "common_model" in the arguments, so initView can read it back
     * after the fragment is recreated.
     */
    public static FragmentFormAccount newInstance(int type) {
        FragmentFormAccount fragment = new FragmentFormAccount();
        Bundle args = new Bundle();
        args.putInt("common_model", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Class<?> getServiceClass() {
        return MedicalApi.class;
    }

    /**
     * Public so a host can reload this page. It touches mNestedScrollView and the bound views, so
     * it may run only after binding.
     */
    public void refresh() {
        mNestedScrollView.smoothScrollTo(0, 0);
        loadData();
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        classType = args.getInt("common_model", 1);

        // Created once here, before the first refresh, because loadData's pre-request action calls
        // progressDialog.show().
        progressDialog = new LoadingDialog(getContext());
        refresh();
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form_account;
    }

    private void loadData() {
        // The request carries the session's hospital id and the period type, with both time bounds
        // sent as empty strings.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("hospitalId", UserSession.getHospitalId(getContext()));
        arrayMap.put("classType", classType);
        arrayMap.put("beginTime", "");
        arrayMap.put("endTime", "");
        Observable observable = ((MedicalApi) retrofit).hospitalReportqueryRevenueStatistics(arrayMap);
        // SubscribeBefore wraps the listener, and the Action0 shows the loading dialog. onNext
        // casts the response to ClitYinshouInfo, so this endpoint's payload must be that type or a
        // ClassCastException follows.
        subscribeDataWith(observable, new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object data) {
                handleInfo((ClitYinshouInfo) data);
            }

            public void handleInfo(ClitYinshouInfo temp) {
                fillData(temp);
            }
        }), new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        });
    }

    private void fillData(ClitYinshouInfo info) {
        // Only the three headline totals go through StringUtils.formatDecimal; the eight breakdown
        // values below are shown as returned.
        textview1.setText(StringUtils.formatDecimal(info.getSumIncome()));     //总收入
        textview2.setText(StringUtils.formatDecimal(info.getInsuranceIncome())); //医保
        textview3.setText(StringUtils.formatDecimal(info.getIncome()));        //自费

        textview11.setText(info.getProvinceRevenue());  //省
        textview12.setText(info.getCityRevenue());    //市
        textview13.setText(info.getAreaRevenue());    //区
        textview14.setText(info.getAlipayRevenue());
        textview15.setText(info.getWeChatRevenue());
        textview16.setText(info.getCardRevenue());
        textview17.setText(info.getCashRevenue());
        textview18.setText(info.getYuincome());


        List<ClitYinshouInfo.Test> list = info.getList();


        // When the daily list is null or empty, all three series are skipped and setupLineChart
        // receives null in their place.
        if (list != null && list.size() > 0) {
            // Builds three parallel series with one point per list entry, each labelled by getDay:
            // total, insurance and self-paid income. count and money get the same parsed value.
            // For example, two days yield three lists of two points each, all drawn on one chart.
            List<ReportFormData> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(list.get(i).getSumIncome());
                reportFormData.money = Float.valueOf(list.get(i).getSumIncome());
                reportFormData.format = list.get(i).getDay();
                result.add(reportFormData);
            }

            List<ReportFormData> result2 = new ArrayList<>();
            for(int i=0;i<list.size();i++){
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(list.get(i).getInsuranceIncome());
                reportFormData.money = Float.valueOf(list.get(i).getInsuranceIncome());
                reportFormData.format = list.get(i).getDay();
                result2.add(reportFormData);
            }

            //收入
            List<ReportFormData> result3 = new ArrayList<>();
            for(int i=0;i<list.size();i++){
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(list.get(i).getIncome());
                reportFormData.money = Float.valueOf(list.get(i).getIncome());
                reportFormData.format = list.get(i).getDay();
                result3.add(reportFormData);
            }

            ChartHelper.setupLineChart(mLineChart, 1, 1, "", result,result2,result3);

        } else {
            ChartHelper.setupLineChart(mLineChart, 1, 1, null);
        }


        //饼图
        List<ReportFormData> result2 = new ArrayList<>();
        // The pie data is built even when the daily list is empty. Slice 0 is insurance income and
        // slice 1 is self-paid income, held in a new list unrelated to the line chart's result2
        // inside the if block.
        ReportFormData reportFormData = new ReportFormData();
        reportFormData.count = Float.valueOf(info.getInsuranceIncome());
        reportFormData.money = Float.valueOf(info.getInsuranceIncome());
        reportFormData.type = payTypes[0];
        result2.add(reportFormData);
        ReportFormData reportFormData2 = new ReportFormData();
        reportFormData2.count = Float.valueOf(info.getIncome());
        reportFormData2.money = Float.valueOf(info.getIncome());
        reportFormData2.type = payTypes[1];
        result2.add(reportFormData2);
        // The same list feeds the legend RecyclerView and the pie chart, so both show the same two
        // entries in the same order. The adapter and layout manager are recreated on every fill.
        pieAdapter = new FormPieAdapter(getContext(), result2);
        mPieChartRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(getContext()));
        mPieChartRecyclerView.setAdapter(pieAdapter);

        ChartHelper.setupPieChart(mPieChart, result2);
    }
}
