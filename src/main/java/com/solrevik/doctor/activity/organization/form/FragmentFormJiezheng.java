/*
 * Shows a doctor's visit statistics. initView reads classType, and loadStatistics posts it with
 * the current user to MedicalApi.queryVisitStatistics. showStatistics then fills three totals (all
 * visits, first visits, return visits), a three-series per-day line chart, and a two-slice pie
 * chart of first versus return visits with a RecyclerView legend built from the same list. As in
 * the revenue fragment, the bound views must exist before initView triggers loading.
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
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ChartHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.organization.FormPieAdapter;
import com.solrevik.doctor.data.doctor.YinshouInfo;
import com.solrevik.doctor.data.organization.ReportFormData;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public class FragmentFormJiezheng extends RetrofitFragment {

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.lineChart)
    LineChart mLineChart;

    @BindView(R.id.recyclerView1)
    RecyclerView mPieChartRecyclerView;
    @BindView(R.id.pieChart)
    PieChart mPieChart;

    /**
     * textview1, textview2 and textview3 receive the visit, first-diagnosis and return-visit
     * totals respectively, whatever their ids are named.
     */
    @BindView(R.id.day)
    TextView textview1;
    @BindView(R.id.week)
    TextView textview2;
    @BindView(R.id.month)
    TextView textview3;
    /**
     * Rebuilt on each load that includes visitStatistics. If that section is missing, the legend
     * keeps its previous adapter.
     */
    FormPieAdapter visitAdapter;

    int classType;

    /**
     * Stores classType under "common_model", the key initView reads back with a default of 0.
     */
    public static FragmentFormJiezheng newInstance(int classType) {
        FragmentFormJiezheng fragment = new FragmentFormJiezheng();
        Bundle bundle = new Bundle();
        bundle.putInt("common_model", classType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form_jiezhengf;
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
     * Scrolls to the top and reloads. It touches bound views, so it is only valid between initView
     * and unbinding.
     */
    public void refresh() {
        mNestedScrollView.smoothScrollTo(0, 0);
        loadStatistics();
    }

    @Override
    public void initView(View view) {
        classType = getArguments().getInt("common_model", 0);
        // The dialog has to be created before loading starts, because the Action0 given to
        // subscribeDataWith shows it.
        progressDialog = new LoadingDialog(getActivity());
        refresh();
        loadStatistics();
    }

    @Override
    public void initListener() {

    }

    /**
     * 加载统计数据
     */
    private void loadStatistics() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserSession.getCurrentUser(getActivity()));
        params.put("classType", classType);


        // Uses the same parameter map as the revenue fragment but a different MedicalApi call. The
        // raw Observable's item is cast to YinshouInfo in onNext.
        Observable observable = ((MedicalApi) retrofit).queryVisitStatistics(params);
        SubscribeBefore subscriber = new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                YinshouInfo shouInfo = (YinshouInfo) o;
                handleInfo(shouInfo);
            }

            //处理信息
            public void handleInfo(YinshouInfo shouInfo) {
                showStatistics(shouInfo);
            }
        });
        subscribeDataWith(observable, subscriber, new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        });
    }

    /**
     * 显示统计数据
     */
    private void showStatistics(YinshouInfo info) {
        // The totals are set only when visitStatistics is present. Otherwise the three text views
        // keep their earlier text.
        if (info.getVisitStatistics() != null) {
            textview1.setText(info.getVisitStatistics().getSumVisit());
            textview2.setText(info.getVisitStatistics().getSumInitialDiagnosis());
            textview3.setText(info.getVisitStatistics().getSumReturnVisit());
        }

        List<YinshouInfo.Test> list = info.getList();
        // A null or empty list draws the line chart with null data instead of the three series.
        if (list != null && list.size() > 0) {
            //全部
            List<ReportFormData> reportFormDataList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                // count and money both get the parsed visit count. For example, a day with "7"
                // visits gives a point of 7f labelled with that day.
                reportFormData.count = Float.valueOf(list.get(i).getVisit());
                reportFormData.money = Float.valueOf(list.get(i).getVisit());
                reportFormData.format = list.get(i).getDay();
                reportFormDataList.add(reportFormData);
            }
            // The first-visit and return-visit series walk the same list in the same order, so all
            // three series have one point per day and share x positions.
            List<ReportFormData> reportFormDataList1 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(list.get(i).getInitialDiagnosis());
                reportFormData.money = Float.valueOf(list.get(i).getInitialDiagnosis());
                reportFormData.format = list.get(i).getDay();
                reportFormDataList1.add(reportFormData);
            }

            List<ReportFormData> reportFormDataList2 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(list.get(i).getReturnVisit());
                reportFormData.money = Float.valueOf(list.get(i).getReturnVisit());
                reportFormData.format = list.get(i).getDay();
                reportFormDataList2.add(reportFormData);
            }
            ChartHelper.setupLineChart(mLineChart, 1, 1, "", reportFormDataList, reportFormDataList1, reportFormDataList2);
        } else {
            ChartHelper.setupLineChart(mLineChart, 1, 1, null);
        }


        // The same visitStatistics object that fed the totals now feeds the pie, so the two slices
        // always match textview2 and textview3.
        YinshouInfo.visitStatistics mVisitStatistics = info.getVisitStatistics();
        if (mVisitStatistics == null) {
            ChartHelper.setupPieChart(mPieChart, null);
        } else {
            // Index 0 labels first visits and index 1 labels return visits, matching the order in
            // which the two items are added. The adapter and chart share the list, so legend rows
            // line up with slices.
            String[] mClassType = new String[]{"初诊", "复诊"};
            List<ReportFormData> reportFormDataList = new ArrayList<>();

            ReportFormData reportFormData = new ReportFormData();
            reportFormData.count = Float.valueOf(mVisitStatistics.getSumInitialDiagnosis());
            reportFormData.money = Float.valueOf(mVisitStatistics.getSumInitialDiagnosis());
            reportFormData.type = mClassType[0];
            reportFormDataList.add(reportFormData);

            ReportFormData reportFormData1 = new ReportFormData();
            reportFormData1.count = Float.valueOf(mVisitStatistics.getSumReturnVisit());
            reportFormData1.money = Float.valueOf(mVisitStatistics.getSumReturnVisit());
            reportFormData1.type = mClassType[1];
            reportFormDataList.add(reportFormData1);
            visitAdapter = new FormPieAdapter(getContext(), reportFormDataList);
            mPieChartRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(getContext()));
            mPieChartRecyclerView.setAdapter(visitAdapter);

            ChartHelper.setupPieChart(mPieChart, reportFormDataList);
        }


    }
}
