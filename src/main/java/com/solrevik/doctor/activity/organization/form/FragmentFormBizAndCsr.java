/*
 * Shows outpatient statistics for one period: appointment and reception totals plus two line
 * charts, each with three daily series. refresh scrolls to the top, creates a fresh loading dialog
 * and calls queryOutpatientStatistics; onNext hands the result to fillData. Two clickable layouts
 * open detail screens whose type and date range come from classType. classType is the period value
 * stored in the arguments and also the request's classType, so the request and both detail screens
 * share one period value.
 */
package com.solrevik.doctor.activity.organization.form;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ChartHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.organization.ClitmengzhengInfo;
import com.solrevik.doctor.data.organization.ReportFormData;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public class FragmentFormBizAndCsr extends RetrofitFragment {

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * Holds the three appointment series; mLineChart1 below holds the three reception series.
     */
    @BindView(R.id.lineChart)
    LineChart mLineChart;

    @BindView(R.id.lineChart1)
    LineChart mLineChart1;

    /**
     * Click targets for the two detail screens; initListener wires them.
     */
    @BindView(R.id.layout1)
    View mLayout1;

    @BindView(R.id.layout2)
    View mLayout2;

    @BindView(R.id.day)
    TextView textview1;

    @BindView(R.id.week)
    TextView textview2;

    /**
     * Period type from the arguments, 1 when none was stored. It is sent with the request and
     * chooses the detail date range in initListener: 0 for today, 1 for the week, any other value
     * for the month.
     */
    int classType;

    /**
     * Stores the period type under "common_model", where initView reads it back.
     */
    public static FragmentFormBizAndCsr newInstance(int type) {
        FragmentFormBizAndCsr fragment = new FragmentFormBizAndCsr();
        Bundle args = new Bundle();
        args.putInt("common_model", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A new LoadingDialog is made on every refresh before loadData, since the pre-request action
     * calls progressDialog.show(). It also reads mNestedScrollView, so views must be bound first.
     */
    public void refresh() {
        mNestedScrollView.smoothScrollTo(0, 0);
        progressDialog = new LoadingDialog(getContext());
        loadData();
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        // With no stored argument the default of 1 applies, so the detail screens then get the
        // week's range.
        classType = args.getInt("common_model", 1);
        refresh();
    }

    private void loadData() {
        // The request carries the session's hospital id and the period type, with both time bounds
        // sent as empty strings.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("hospitalId", UserSession.getHospitalId(getContext()));
        arrayMap.put("classType", classType);
        arrayMap.put("beginTime", "");
        arrayMap.put("endTime", "");
        Observable observable = ((MedicalApi) retrofit).queryOutpatientStatistics(arrayMap);
        // onNext casts the response to ClitmengzhengInfo, so this endpoint's payload must be that
        // type or a ClassCastException follows.
        subscribeDataWith(observable, new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object data) {
                handleInfo((ClitmengzhengInfo) data);
            }

            public void handleInfo(ClitmengzhengInfo temp) {
                fillData(temp);
            }
        }), new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        });
    }

    private void fillData(ClitmengzhengInfo info) {
        // Both totals are shown as returned, with no decimal formatting.
        textview1.setText(info.getSumAppointment());    //预约
        textview2.setText(info.getSumVisit());     //接诊

        //预约
        List<ClitmengzhengInfo.Test> yuyuelist = info.getYuyuelist();

        // Each chart checks its own list, so one chart may show data while the other receives null
        // and shows none.
        if (yuyuelist != null && yuyuelist.size() > 0) {
            //总预约
            List<ReportFormData> result = new ArrayList<>();
            // Each of the three loops maps yuyuelist entries, in order, to one point labelled by
            // getDay, with count and money set to the same parsed value. For example, a list of
            // seven days yields three series of seven points.
            for (int i = 0; i < yuyuelist.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(yuyuelist.get(i).getSumAppointment());
                reportFormData.money = Float.valueOf(yuyuelist.get(i).getSumAppointment());
                reportFormData.format = yuyuelist.get(i).getDay();
                result.add(reportFormData);
            }

            //线上预约
            List<ReportFormData> result2 = new ArrayList<>();
            for (int i = 0; i < yuyuelist.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(yuyuelist.get(i).getOnlineAppointment());
                reportFormData.money = Float.valueOf(yuyuelist.get(i).getOnlineAppointment());
                reportFormData.format = yuyuelist.get(i).getDay();
                result2.add(reportFormData);
            }

            //外出会诊
            List<ReportFormData> result3 = new ArrayList<>();
            for (int i = 0; i < yuyuelist.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(yuyuelist.get(i).getOutConsulation());
                reportFormData.money = Float.valueOf(yuyuelist.get(i).getOutConsulation());
                reportFormData.format = yuyuelist.get(i).getDay();
                result3.add(reportFormData);
            }

            // The three appointment series share the x labels of yuyuelist and go to mLineChart
            // only.
            ChartHelper.setupLineChart(mLineChart, 1, 1, "", result, result2, result3);

        } else {
            ChartHelper.setupLineChart(mLineChart, 1, 1, null);
        }


        /**************接诊统计*******************/
        List<ClitmengzhengInfo.Test1> jiezhenlist = info.getJiezhenlist();

        // Same pattern for jiezhenlist, drawn on mLineChart1: total visits, initial diagnoses and
        // return visits, one point per day.
        if (jiezhenlist != null && jiezhenlist.size() > 0) {
            //总接诊
            List<ReportFormData> result = new ArrayList<>();
            for (int i = 0; i < jiezhenlist.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(jiezhenlist.get(i).getSumVisit());
                reportFormData.money = Float.valueOf(jiezhenlist.get(i).getSumVisit());
                reportFormData.format = jiezhenlist.get(i).getDay();
                result.add(reportFormData);
            }

            //初诊
            List<ReportFormData> result2 = new ArrayList<>();
            for (int i = 0; i < jiezhenlist.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(jiezhenlist.get(i).getInitialDiagnosis());
                reportFormData.money = Float.valueOf(jiezhenlist.get(i).getInitialDiagnosis());
                reportFormData.format = jiezhenlist.get(i).getDay();
                result2.add(reportFormData);
            }

            //复诊
            List<ReportFormData> result3 = new ArrayList<>();
            for (int i = 0; i < jiezhenlist.size(); i++) {
                ReportFormData reportFormData = new ReportFormData();
                reportFormData.count = Float.valueOf(jiezhenlist.get(i).getReturnVisit());
                reportFormData.money = Float.valueOf(jiezhenlist.get(i).getReturnVisit());
                reportFormData.format = jiezhenlist.get(i).getDay();
                result3.add(reportFormData);
            }

            ChartHelper.setupLineChart(mLineChart1, 1, 1, "", result, result2, result3);

        } else {
            ChartHelper.setupLineChart(mLineChart1, 1, 1, null);
        }


    }

    @Override
    public void initListener() {
        // Clicking layout1 opens ClitBizuDetailActivity with type set to classType as a string and
        // a start/end pair chosen by classType. For example, 0 sends the current date as both
        // start and end, 1 sends the week's start and end, and any other value sends the month's.
        mLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ClitBizuDetailActivity.class);
                intent.putExtra("type", classType + "");
                if (classType == 0) {
                    intent.putExtra("start", DateUtils.getCurrentDate());
                    intent.putExtra("end", DateUtils.getCurrentDate());
                } else if (classType == 1) {
                    intent.putExtra("start", DateUtils.getWeekStartDate());
                    intent.putExtra("end",  DateUtils.getWeekEndDate());
                } else {
                    intent.putExtra("start",  DateUtils.getMonthStartDate());
                    intent.putExtra("end",  DateUtils.getMonthEndDate());
                }
                startActivity(intent);
            }
        });
        // layout2 sends the same extras, built by the same branching, to
        // ClitBizsssuDetailActivity. Changing the date rules in one listener and not the other
        // makes the two screens receive different ranges.
        mLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ClitBizsssuDetailActivity.class);
                intent.putExtra("type", classType + "");
                if (classType == 0) {
                    intent.putExtra("start", DateUtils.getCurrentDate());
                    intent.putExtra("end", DateUtils.getCurrentDate());
                } else if (classType == 1) {
                    intent.putExtra("start", DateUtils.getWeekStartDate());
                    intent.putExtra("end",  DateUtils.getWeekEndDate());
                } else {
                    intent.putExtra("start",  DateUtils.getMonthStartDate());
                    intent.putExtra("end",  DateUtils.getMonthEndDate());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form_biz_csr;
    }

    @Override
    public Class<?> getServiceClass() {
        return MedicalApi.class;
    }
}
