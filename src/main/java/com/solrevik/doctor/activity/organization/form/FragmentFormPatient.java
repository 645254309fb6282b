/*
 * Shows patient statistics for one hospital and one period: a total count, a trend line chart and
 * five pie charts, each pie paired with a legend list. newInstance stores the period code in the
 * arguments. initView reads the code back, creates the loading dialog and calls refresh, which
 * requests queryPatientStatistics with the hospital id and that code. The response reaches
 * showInfo, which fills the total and then each chart from the same ClitPatientInfo. Each pie
 * builder turns its numbers into ReportFormData rows and passes one list both to a new
 * FormPieAdapter and to ChartHelper.setupPieChart, so the legend rows and the slices stay in the
 * same order.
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
import com.solrevik.doctor.data.organization.ClitPatientInfo;
import com.solrevik.doctor.data.organization.ReportFormData;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class FragmentFormPatient extends RetrofitFragment {


    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.recyclerView1)
    RecyclerView mPieChartRecyclerView;
    @BindView(R.id.pieChart)
    PieChart mPieChart;
    @BindView(R.id.recyclerView2)
    RecyclerView mPieChartRecyclerView1;
    @BindView(R.id.pieChart1)
    PieChart mPieChart1;
    @BindView(R.id.recyclerView212)
    RecyclerView mPieChartRecyclerView2;
    @BindView(R.id.pieChart121)
    PieChart mPieChart2;
    @BindView(R.id.recyclerView13)
    RecyclerView mPieChartRecyclerView3;
    @BindView(R.id.pieChart3)
    PieChart mPieChart3;
    @BindView(R.id.day)
    TextView textView;
    @BindView(R.id.recyclerView22)
    RecyclerView mPieChartRecyclerView4;
    @BindView(R.id.pieChart12)
    PieChart mPieChart4;
    /**
     * Adapters for the legend lists. Each is replaced on every showInfo call and wraps the same
     * row list that its pie chart is built from.
     */
    FormPieAdapter genderAdapter;
    FormPieAdapter ageAdapter;
    FormPieAdapter chronicAdapter;
    FormPieAdapter populationAdapter;
    FormPieAdapter channelAdapter;
    /**
     * Container of the trend section. setupLineChart shows or hides it depending on whether trend
     * data exists.
     */
    @BindView(R.id.qushitu)
    View view;

    /**
     * Period code read from the arguments and sent as classType. It is 1 when the argument is
     * absent.
     */
    int modelType;

    /**
     * Stores the code under "common_model", the key that initView reads, so the fragment must be
     * created here for initView to find it.
     */
    public static FragmentFormPatient newInstance(int classType) {
        FragmentFormPatient fragment = new FragmentFormPatient();
        Bundle args = new Bundle();
        args.putInt("common_model", classType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends hospitalId and classType. The Action0 runs before the request and calls
     * progressDialog.show(), so the dialog must exist before the first call. The listener casts
     * the result to ClitPatientInfo and hands it to showInfo.
     */
    private void loadData() {
        ArrayMap<String, Object> param = new ArrayMap<String, Object>();
        param.put("hospitalId", UserSession.getHospitalId(getContext()));
        param.put("classType", modelType);

        subscribeDataWith(((MedicalApi) retrofit).queryPatientStatistics(param), new SubscribeBefore
                (this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                handleInfo((ClitPatientInfo) object);
            }

            public void handleInfo(ClitPatientInfo info) {
                showInfo(info);
            }
        }), new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        });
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
     * Public reload entry. It scrolls back to the top first, so the refreshed charts are seen from
     * the beginning.
     */
    public void refresh() {
        //滑到顶部
        mNestedScrollView.smoothScrollTo(0, 0);

        loadData();
    }

    @Override
    public void initView(View rootView) {

        // getArguments() is only non-null when the fragment was built through newInstance or
        // otherwise given arguments.
        Bundle bundle = getArguments();
        modelType = bundle.getInt("common_model", 1);

        // Must come before refresh, because loadData's pre-request action shows this dialog.
        progressDialog = new LoadingDialog(getContext());
        refresh();
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_formpatient;
    }

    /**
     * Turns each trend entry into a point: count and money both come from getCount and the label
     * from getName. A null or empty list hides the section and leaves the chart untouched.
     */
    private void setupLineChart(ClitPatientInfo info) {
        List<ClitPatientInfo.Test> listItem = info.getPatientSevenList();
        if (listItem != null && listItem.size() > 0) {
            view.setVisibility(View.VISIBLE);
            mLineChart.setVisibility(View.VISIBLE);
            List<ReportFormData> data = new ArrayList<ReportFormData>();
            for (int i = 0; i < listItem.size(); i++) {
                ReportFormData line = new ReportFormData();
                line.count = Float.valueOf(listItem.get(i).getCount());
                line.money = Float.valueOf(listItem.get(i).getCount());
                line.format = listItem.get(i).getName();
                data.add(line);
            }
            ChartHelper.setupLineChart(mLineChart, 1, 1, "", data);
        } else {
            view.setVisibility(View.GONE);
        }

    }


    /**
     * Fills the total text first, then builds the charts in a fixed order. Every builder reads
     * only info, so the builders do not depend on one another.
     */
    public void showInfo(ClitPatientInfo info) {

        textView.setText(info.getTotalCount());
        setupLineChart(info);
        setupGenderPie(info);
        setupAgePie(info);
        setupChronicPie(info);
        setupPopulationPie(info);
        setupChannelPie(info);

    }

    /**
     * Builds three fixed rows in a fixed order, WeChat, clinic and other, from the three channel
     * counters. The legend and the slices follow that order.
     */
    public void setupChannelPie(ClitPatientInfo info) {
        List<ReportFormData> data = new ArrayList<ReportFormData>();
        ReportFormData weixin = new ReportFormData();
        weixin.count = Float.valueOf(info.getWeixinChannelCnt());
        weixin.money = Float.valueOf(info.getWeixinChannelCnt());
        weixin.type = "微信渠道";
        data.add(weixin);

        ReportFormData menzhen = new ReportFormData();
        menzhen.count = Float.valueOf(info.getMenzhenchannelCount());
        menzhen.money = Float.valueOf(info.getMenzhenchannelCount());
        menzhen.type = "门诊渠道";
        data.add(menzhen);

        ReportFormData other = new ReportFormData();
        other.count = Float.valueOf(info.getOtherChannelCnt());
        other.money = Float.valueOf(info.getOtherChannelCnt());
        other.type = "其他渠道";
        data.add(other);

        channelAdapter = new FormPieAdapter(getContext(), data);
        mPieChartRecyclerView4.setLayoutManager(ViewHelper.createVerticalLayoutManager(getContext()));
        mPieChartRecyclerView4.setAdapter(channelAdapter);

        ChartHelper.setupPieChart(mPieChart4, data);
    }

    /**
     * Builds three fixed rows from the male, female and other counters, in that order, for the
     * legend and the pie.
     */
    public void setupGenderPie(ClitPatientInfo info) {
        List<ReportFormData> data = new ArrayList<ReportFormData>();
        ReportFormData male = new ReportFormData();
        male.count = Float.valueOf(info.getMaleCount());
        male.money = Float.valueOf(info.getMaleCount());
        male.type = "男";
        data.add(male);

        ReportFormData female = new ReportFormData();
        female.count = Float.valueOf(info.getFemaleCount());
        female.money = Float.valueOf(info.getFemaleCount());
        female.type = "女";
        data.add(female);

        ReportFormData other = new ReportFormData();
        other.count = Float.valueOf(info.getOtherCount());
        other.money = Float.valueOf(info.getOtherCount());
        other.type = "不详";
        data.add(other);

        genderAdapter = new FormPieAdapter(getContext(), data);
        mPieChartRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(getContext()));
        mPieChartRecyclerView.setAdapter(genderAdapter);

        ChartHelper.setupPieChart(mPieChart, data);
    }

    /**
     * Eight labels, each matched by index to one counter. For example, i = 3 gives the label
     * "[30-40)" with getFourtyCount, and i = 7 gives "[70-)" with getOtherAgeCount. The if chain
     * covers every index from 0 to 7, so a new label needs its own branch or its row keeps a
     * default count.
     */
    public void setupAgePie(ClitPatientInfo info) {
        String[] ages = {"<10", "[10-20)", "[20-30)", "[30-40)", "[40-50)", "[50-60)", "[60-70)", "[70-)"};
        List<ReportFormData> data = new ArrayList<ReportFormData>();
        for (int i = 0; i < ages.length; i++) {
            ReportFormData line = new ReportFormData();
            if (i == 0) {
                line.count = Float.valueOf(info.getTenCount());
                line.money = Float.valueOf(info.getTenCount());
            } else if (i == 1) {
                line.count = Float.valueOf(info.getTwentyCount());
                line.money = Float.valueOf(info.getTwentyCount());
            } else if (i == 2) {
                line.count = Float.valueOf(info.getThirtyCount());
                line.money = Float.valueOf(info.getThirtyCount());
            } else if (i == 3) {
                line.count = Float.valueOf(info.getFourtyCount());
                line.money = Float.valueOf(info.getFourtyCount());
            } else if (i == 4) {
                line.count = Float.valueOf(info.getFiftyCount());
                line.money = Float.valueOf(info.getFiftyCount());
            } else if (i == 5) {
                line.count = Float.valueOf(info.getSixtyCount());
                line.money = Float.valueOf(info.getSixtyCount());
            } else if (i == 6) {
                line.count = Float.valueOf(info.getSeventyCount());
                line.money = Float.valueOf(info.getSeventyCount());
            } else if (i == 7) {
                line.count = Float.valueOf(info.getOtherAgeCount());
                line.money = Float.valueOf(info.getOtherAgeCount());
            }
            line.type = ages[i];
            data.add(line);
        }
        ageAdapter = new FormPieAdapter(getContext(), data);
        mPieChartRecyclerView1.setLayoutManager(ViewHelper.createVerticalLayoutManager(getContext()));
        mPieChartRecyclerView1.setAdapter(ageAdapter);
        ChartHelper.setupPieChart(mPieChart1, data);
    }

    /**
     * One row per entry of getManbinlist, using name and count. The list must be non-null because
     * size() is called on it directly. An empty list yields an empty legend and pie.
     */
    public void setupChronicPie(ClitPatientInfo info) {
        List<ClitPatientInfo.Test> listItem = info.getManbinlist();
        List<ReportFormData> data = new ArrayList<ReportFormData>();
        for (int i = 0; i < listItem.size(); i++) {
            ReportFormData chronic = new ReportFormData();
            chronic.count = Float.valueOf(listItem.get(i).getCount());
            chronic.money = Float.valueOf(listItem.get(i).getCount());
            chronic.type = listItem.get(i).getName();
            data.add(chronic);
        }
        chronicAdapter = new FormPieAdapter(getContext(), data);
        mPieChartRecyclerView2.setLayoutManager(ViewHelper.createVerticalLayoutManager(getContext()));
        mPieChartRecyclerView2.setAdapter(chronicAdapter);
        ChartHelper.setupPieChart(mPieChart2, data);
    }

    /**
     * Same row building as the chronic pie, but from getRenqunlist. That list must also be
     * non-null.
     */
    public void setupPopulationPie(ClitPatientInfo info) {
        List<ClitPatientInfo.Test> listItem = info.getRenqunlist();
        List<ReportFormData> data = new ArrayList<ReportFormData>();
        for (int i = 0; i < listItem.size(); i++) {
            ReportFormData line = new ReportFormData();
            line.count = Float.valueOf(listItem.get(i).getCount());
            line.money = Float.valueOf(listItem.get(i).getCount());
            line.type = listItem.get(i).getName();
            data.add(line);
        }
        populationAdapter = new FormPieAdapter(getContext(), data);
        mPieChartRecyclerView3.setLayoutManager(ViewHelper.createVerticalLayoutManager(getContext()));
        mPieChartRecyclerView3.setAdapter(populationAdapter);
        ChartHelper.setupPieChart(mPieChart3, data);
    }
}
