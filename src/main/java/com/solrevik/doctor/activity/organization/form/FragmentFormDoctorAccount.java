/*
 * Shows a doctor's revenue statistics. initView reads the classType argument, and loadStatistics
 * sends it with the current user to MedicalApi.queryRevenueStatistics. The resulting YinshouInfo
 * goes to showStatistics, which fills two income totals, a two-series line chart built from the
 * per-day list, and two pie charts. Each pie chart has a RecyclerView legend whose adapter is
 * built from the same ReportFormData list as its slices. The bound view fields have to be in place
 * before initView runs, because refresh scrolls mNestedScrollView and showStatistics writes
 * straight into the charts and text views.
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

public class FragmentFormDoctorAccount extends RetrofitFragment {

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.lineChart)
    LineChart mLineChart;

    /**
     * This RecyclerView and pie chart (recyclerView11, pieChart11) show the outpatient fee
     * breakdown. mPieChartRecyclerView and mPieChart further down show the distributed breakdown.
     */
    @BindView(R.id.recyclerView11)
    RecyclerView mPieChartRecyclerView1;
    @BindView(R.id.pieChart11)
    PieChart mPieChart1;

    /**
     * showStatistics writes the revenue income into textview1 and the clinic income into
     * textview2, whatever the ids are named.
     */
    @BindView(R.id.day)
    TextView textview1;
    @BindView(R.id.week)
    TextView textview2;

    @BindView(R.id.recyclerView1)
    RecyclerView mPieChartRecyclerView;
    @BindView(R.id.pieChart)
    PieChart mPieChart;

    /**
     * Each adapter is replaced on every load, but only when its section of the response is
     * non-null. Otherwise the legend keeps whatever adapter it had before.
     */
    FormPieAdapter distributedAdapter;
    FormPieAdapter outpatientAdapter;

    /**
     * Read from the fragment arguments in initView and sent unchanged as the "classType" request
     * parameter.
     */
    int classType;

    /**
     * Stores classType under the key "common_model". initView reads it back from that same key, so
     * the two keys must match.
     */
    public static FragmentFormDoctorAccount newInstance(int classType) {
        FragmentFormDoctorAccount fragment = new FragmentFormDoctorAccount();
        Bundle bundle = new Bundle();
        bundle.putInt("common_model", classType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form_doctor_account;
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
     * Scrolls back to the top and then reloads. It is public so a host can trigger a reload, but
     * it touches bound views, so it must not be called before initView or after unbinding.
     */
    public void refresh() {
        mNestedScrollView.smoothScrollTo(0, 0);
        loadStatistics();
    }

    @Override
    public void initView(View view) {

        // If the argument is absent, classType falls back to 0.
        classType = getArguments().getInt("common_model", 0);

        // The dialog must exist before any load starts, because the Action0 passed to
        // subscribeDataWith calls progressDialog.show().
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
        // The request map carries exactly two entries: the current user from UserSession and the
        // classType from the arguments.
        params.put("userId", UserSession.getCurrentUser(getActivity()));
        params.put("classType", classType);

        // retrofit is cast to MedicalApi, the same type getServiceClass returns. The result is a
        // raw Observable, so its items arrive as Object.
        Observable observable = ((MedicalApi) retrofit).queryRevenueStatistics(params);
        SubscribeBefore subscriber = new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The item is cast to YinshouInfo. A response of any other type would throw
                // ClassCastException here, before anything is drawn.
                YinshouInfo shouInfo = (YinshouInfo) o;
                handleInfo(shouInfo);
            }

            public void handleInfo(YinshouInfo shouInfo) {
                showStatistics(shouInfo);
            }
        });

        // The Action0 given here only shows progressDialog. The request itself runs through the
        // subscriber built above.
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
        // These calls do not null-check getRevenue(), unlike the list, distributed and outpatient
        // sections below, which all have null branches.
        textview1.setText(info.getRevenue().getIncome());
        textview2.setText(info.getRevenue().getClinicIncome());

        List<YinshouInfo.Test> list = info.getList();
        // A null or empty per-day list draws the line chart with a null data argument instead of
        // the two series.
        if (list != null && list.size() > 0) {
            List<ReportFormData> reportFormDataList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                // count and money receive the same parsed value. For example, a day whose income
                // is "120.5" gives count = money = 120.5f, with that day as the x label in format.
                reportFormData.count = Float.valueOf(list.get(i).getIncome());
                reportFormData.money = Float.valueOf(list.get(i).getIncome());
                reportFormData.format = list.get(i).getDay();
                reportFormDataList.add(reportFormData);
            }


            // The second series is built over the same list in the same order, so both series have
            // one point per day and line up on the x axis.
            List<ReportFormData> reportFormDataList1 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(list.get(i).getClinicIncome());
                reportFormData.money = Float.valueOf(list.get(i).getClinicIncome());
                reportFormData.format = list.get(i).getDay();
                reportFormDataList1.add(reportFormData);
            }

            ChartHelper.setupLineChart(mLineChart, 1, 1, "", reportFormDataList, reportFormDataList1);
        } else {
            ChartHelper.setupLineChart(mLineChart, 1, 1, null);
        }


        YinshouInfo.distributed mDistributed = info.getDistributed();
        // If there is no distributed section, the pie is drawn with null and mPieChartRecyclerView
        // keeps its previous adapter.
        if (mDistributed == null) {
            ChartHelper.setupPieChart(mPieChart, null);
        } else {
            // Label i names the item added in position i. The adapter and the chart share
            // reportFormDataList, so legend row i describes slice i: consultation, reward, then
            // tip.
            String[] mClassType = new String[]{"图文咨询", "推荐有奖", "患者打赏"};
            List<ReportFormData> reportFormDataList = new ArrayList<>();

            ReportFormData reportFormData = new ReportFormData();
            reportFormData.count = Float.valueOf(mDistributed.getGraphicConsultation());
            reportFormData.money = Float.valueOf(mDistributed.getGraphicConsultation());
            reportFormData.type = mClassType[0];
            reportFormDataList.add(reportFormData);

            ReportFormData reportFormData1 = new ReportFormData();
            reportFormData1.count = Float.valueOf(mDistributed.getInviteRewards());
            reportFormData1.money = Float.valueOf(mDistributed.getInviteRewards());
            reportFormData1.type = mClassType[1];
            reportFormDataList.add(reportFormData1);

            ReportFormData reportFormData2 = new ReportFormData();
            reportFormData2.count = Float.valueOf(mDistributed.getPatientReward());
            reportFormData2.money = Float.valueOf(mDistributed.getPatientReward());
            reportFormData2.type = mClassType[2];
            reportFormDataList.add(reportFormData2);

            // A new adapter and layout manager are set on every successful load instead of
            // updating the existing adapter in place.
            distributedAdapter = new FormPieAdapter(getContext(), reportFormDataList);
            mPieChartRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(getContext()));
            mPieChartRecyclerView.setAdapter(distributedAdapter);

            ChartHelper.setupPieChart(mPieChart, reportFormDataList);
        }


        //门诊
        YinshouInfo.outpatient mOutpatient = info.getOutpatient();
        if (mOutpatient == null) {
            ChartHelper.setupPieChart(mPieChart1, null);
        } else {
            // Ten outpatient categories. The items below are added in exactly this order, from
            // index 0 (registration fee) to index 9 (other fees), so reordering either side breaks
            // the pairing of label and value.
            String[] mClassType = new String[]{"挂号费", "检查费", "检验费", "西药费", "中药费", "草药费", "治疗费", "一次性材料费", "医疗器材费", "其他费用"};
            List<ReportFormData> reportFormDataList = new ArrayList<>();
            ReportFormData reportFormData = new ReportFormData();
            reportFormData.count = Float.valueOf(mOutpatient.getRegisteredFee());
            reportFormData.money = Float.valueOf(mOutpatient.getRegisteredFee());
            reportFormData.type = mClassType[0];
            reportFormDataList.add(reportFormData);

            ReportFormData reportFormData1 = new ReportFormData();
            reportFormData1.count = Float.valueOf(mOutpatient.getExaminationFee());
            reportFormData1.money = Float.valueOf(mOutpatient.getExaminationFee());
            reportFormData1.type = mClassType[1];
            reportFormDataList.add(reportFormData1);

            ReportFormData reportFormData2 = new ReportFormData();
            reportFormData2.count = Float.valueOf(mOutpatient.getTestFee());
            reportFormData2.money = Float.valueOf(mOutpatient.getTestFee());
            reportFormData2.type = mClassType[2];
            reportFormDataList.add(reportFormData2);

            ReportFormData reportFormData3 = new ReportFormData();
            reportFormData3.count = Float.valueOf(mOutpatient.getWesternFee());
            reportFormData3.money = Float.valueOf(mOutpatient.getWesternFee());
            reportFormData3.type = mClassType[3];
            reportFormDataList.add(reportFormData3);

            ReportFormData reportFormData4 = new ReportFormData();
            reportFormData4.count = Float.valueOf(mOutpatient.getChineseFee());
            reportFormData4.money = Float.valueOf(mOutpatient.getChineseFee());
            reportFormData4.type = mClassType[4];
            reportFormDataList.add(reportFormData4);

            ReportFormData reportFormData5 = new ReportFormData();
            reportFormData5.count = Float.valueOf(mOutpatient.getHerbalFee());
            reportFormData5.money = Float.valueOf(mOutpatient.getHerbalFee());
            reportFormData5.type = mClassType[5];
            reportFormDataList.add(reportFormData5);

            ReportFormData reportFormData6 = new ReportFormData();
            reportFormData6.count = Float.valueOf(mOutpatient.getTherapyFee());
            reportFormData6.money = Float.valueOf(mOutpatient.getTherapyFee());
            reportFormData6.type = mClassType[6];
            reportFormDataList.add(reportFormData6);

            ReportFormData reportFormData7 = new ReportFormData();
            reportFormData7.count = Float.valueOf(mOutpatient.getMaterialFee());
            reportFormData7.money = Float.valueOf(mOutpatient.getMaterialFee());
            reportFormData7.type = mClassType[7];
            reportFormDataList.add(reportFormData7);

            ReportFormData reportFormData8 = new ReportFormData();
            reportFormData8.count = Float.valueOf(mOutpatient.getEquipmentFee());
            reportFormData8.money = Float.valueOf(mOutpatient.getEquipmentFee());
            reportFormData8.type = mClassType[8];
            reportFormDataList.add(reportFormData8);

            ReportFormData reportFormData9 = new ReportFormData();
            reportFormData9.count = Float.valueOf(mOutpatient.getOtherFee());
            reportFormData9.money = Float.valueOf(mOutpatient.getOtherFee());
            reportFormData9.type = mClassType[9];
            reportFormDataList.add(reportFormData9);

            // The outpatient legend uses mPieChartRecyclerView1 and the same list as mPieChart1,
            // which keeps rows and slices in step.
            outpatientAdapter = new FormPieAdapter(getContext(), reportFormDataList);
            mPieChartRecyclerView1.setLayoutManager(ViewHelper.createVerticalLayoutManager(getContext()));
            mPieChartRecyclerView1.setAdapter(outpatientAdapter);

            ChartHelper.setupPieChart(mPieChart1, reportFormDataList);
        }
    }
}
