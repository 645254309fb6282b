/*
 * Shows the stored measurement history of one device type as a line chart and keeps that store in
 * step with the server. initData picks the type from DeviceFeedbackActivity.DeviceType, reveals
 * its layout block, runs its chart method and starts a fetch task that is given handler. Each
 * chart method configures its LineChart, loads the stored records for its type code on a worker
 * thread and posts them, reversed, to mHandler, which parses the "label-value" strings into data
 * sets and applies setChartW. handler compares a server JSONArray with the local row count, stores
 * the surplus entries and reruns the chart method; a "com.zalsanor.History" broadcast reruns
 * initData.
 */
package com.zalsanor.healthapp.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solrevik.doctor.R;
import com.zalsanor.healthapp.DeviceFeedbackActivity;
import com.zalsanor.healthapp.db.dao.HealthDataDao;
import com.zalsanor.healthapp.javabean.HealthDataInfo;
import com.zalsanor.healthapp.task.GetHealthDataByCustomerIdTask;
import com.zalsanor.healthapp.task.GetNewHealthDataByCustomerIdTask;
import com.zalsanor.healthapp.utils.DateUtils;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史测量记录趋势图界面
 */
@SuppressLint("HandlerLeak")
public class HistoryRecordtFragment extends Fragment implements  SeekBar.OnSeekBarChangeListener,
        OnChartGestureListener, OnChartValueSelectedListener {

    /**
     * Root view taken from getView in onActivityCreated; every findViewById in initView and the
     * chart methods goes through it, so none of them may run before onActivityCreated has set it.
     */
    private View view;
    /**
     * The hosting activity, used to open HealthDataDao, read preferences, start the fetch tasks
     * and register and unregister the receiver.
     */
    private Context context;
    /**
     * One LineChart per device type. Each field is assigned only when its chart method runs, and
     * that method starts the worker thread after the assignment, so the mHandler branch for a type
     * always finds its chart set.
     */
    private LineChart bloodPressureChart;
    private LineChart bloodsugarChart;
    private LineChart weightChart;
    private LineChart oximeterChart;
    private LineChart xuezhiChart;
    private LineChart xueniaosuanChart;
    private LineChart tiwenChart;
    private LineChart taixinChart;
    /**
     * Replaced by a new HealthDataDao on every loading thread; handler reads this field for
     * getCountByType, while the inserts in handler use a local DAO of their own.
     */
    private HealthDataDao dao;
    /**
     * Customer id read from the preference "Customer_ID", empty when unset; it keys the local
     * queries, the fetch tasks and the row counts in handler.
     */
    private String ClientId;
    /**
     * Kept in a field so onDestroy unregisters the same instance that onActivityCreated
     * registered.
     */
    private MyReceiver receiver;

    /**
     * Layout blocks holding the charts; initData makes only the block for the current device type
     * visible and no shown code hides a block again.
     */
    private LinearLayout bloodPressure;
    private LinearLayout bloodsugar;
    private LinearLayout weight;
    private LinearLayout oximeter;
    private LinearLayout xuezhi;
    private LinearLayout xueniaosuan;
    private LinearLayout tiwen;
    private LinearLayout taixin;

    /**
     * Shared buffer that setChart appends to. Each *ChartsetData method replaces it with a new
     * list before its setChart calls and wraps it in LineData right after, so the sets of one
     * chart are not mixed with another's as long as that order is kept on one thread.
     */
    private ArrayList<LineDataSet> dataSets = null;
    /**
     * Receives lists loaded from the local database by the chart methods' worker threads. A
     * Handler built without a Looper binds to the thread that constructs the fragment, so setData
     * and setChartW run there. The what codes differ from handler's cases: 1 bloodsugarChart, 2
     * bloodPressureChart, 3 weightChart, 4 oximeterChart, 5 xuezhiChart, 6 xueniaosuanChart, 7
     * tiwenChart, 8 taixinChart.
     */
    final Handler mHandler = new Handler(){

        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each branch is independent; a what outside 1 to 8 is ignored. msg.obj is never null
            // here because every posting thread sends only when the DAO returned a list.
            if(msg.what==1){
                // Unchecked cast: the posting thread put a List<HealthDataInfo> in msg.obj,
                // already reversed, so list index i becomes x position i.
                List<HealthDataInfo> findAllHealthData = (List<HealthDataInfo>) msg.obj;
                setChartW(bloodsugarChart,findAllHealthData);
                bloodsugarChartsetData(findAllHealthData);
            }
            if (msg.what==2) {
                List<HealthDataInfo> findAllHealthData = (List<HealthDataInfo>) msg.obj;
                bloodPressureChartsetData(findAllHealthData);
                setChartW(bloodPressureChart,findAllHealthData);
            }
            if (msg.what==3) {
                List<HealthDataInfo> findAllHealthData = (List<HealthDataInfo>) msg.obj;
                weightChartsetData(findAllHealthData);
                setChartW(weightChart,findAllHealthData);
            }
            if (msg.what==4){
                List<HealthDataInfo> findAllHealthData = (List<HealthDataInfo>) msg.obj;
                oximeterChartsetData(findAllHealthData);
                setChartW(oximeterChart,findAllHealthData);
            }
            if (msg.what==5) {
                List<HealthDataInfo> findAllHealthData = (List<HealthDataInfo>) msg.obj;
                xueZhiChartsetData(findAllHealthData);
                setChartW(xuezhiChart,findAllHealthData);
            }
            if (msg.what==6) {
                List<HealthDataInfo> findAllHealthData = (List<HealthDataInfo>) msg.obj;
                xueniaosuanChartsetData(findAllHealthData);
                setChartW(xueniaosuanChart,findAllHealthData);
            }
            if (msg.what==7) {
                List<HealthDataInfo> findAllHealthData = (List<HealthDataInfo>) msg.obj;
                tiwenChartsetData(findAllHealthData);
                setChartW(tiwenChart,findAllHealthData);
            }
            if (msg.what==8) {
                List<HealthDataInfo> findAllHealthData = (List<HealthDataInfo>) msg.obj;
                taixinChartsetData(findAllHealthData);
                setChartW(taixinChart,findAllHealthData);
            }
        }
    };

    /**
     * Inflates the one layout that holds all eight chart blocks; attachToRoot is false because the
     * fragment manager adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.e_fragment_disease_manage, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view built in onCreateView, which runs before onActivityCreated, so
        // the view-based setup is placed here.
        view = getView();
        context = getActivity();
        // Read before initData because both the local loads and the fetch task take this id.
        ClientId = PreferenceUtils.getPrefString(context, "Customer_ID", "");
        // initView must precede initData, which calls setVisibility on the containers that
        // initView looks up.
        initView();
        initData();
        initlistener();

        //创建IntentFilter对象
        IntentFilter intentFilter = new IntentFilter();
        //通过Action过滤广播
        intentFilter.addAction("com.zalsanor.History");
        //实例化BroadcastReceiver子类-MyReceiver
        receiver = new MyReceiver();
        //注册广播
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 广播接收器
     */
    public class MyReceiver extends BroadcastReceiver {
        /**
         * Runs on the main thread for a receiver registered without a Handler, so initData may
         * touch views here. Rerunning the chart method is harmless for limit lines because each
         * chart method clears them before adding its own.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "com.zalsanor.History" broadcast reloads the visible chart from the database
            // and starts another server sync.
            initData();
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Each id must exist in e_fragment_disease_manage; a missing one leaves the field null and
        // the matching setVisibility call in initData would throw.
        bloodPressure = (LinearLayout) view.findViewById(R.id.bloodPressure);
        bloodsugar = (LinearLayout) view.findViewById(R.id.bloodsugar);
        weight = (LinearLayout) view.findViewById(R.id.weight);
        oximeter = (LinearLayout) view.findViewById(R.id.oximeter);
        xuezhi = (LinearLayout) view.findViewById(R.id.xuezhi);
        xueniaosuan = (LinearLayout) view.findViewById(R.id.xueniaosuan);
        tiwen = (LinearLayout) view.findViewById(R.id.tiwen);
        taixin = (LinearLayout) view.findViewById(R.id.taixin);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Indexed by D_position, in the same order as the branches below. Example: DeviceType "血糖"
        // sets D_position 1, and types[1] is "4", the same code bloodsugarChart queries and
        // handler case 1 counts.
        String[] types = {"2","4","5","8","0","1","6","3"};//各设备对应的数据类型，按D_position取值
        // Stays 0 when DeviceType equals none of the eight labels; then no block is made visible
        // and no chart is configured, but the fetch for type "2" still starts.
        int D_position = 0;
        // equals is called on the literal, so a null DeviceType falls through every branch instead
        // of throwing.
        if("血压".equals(DeviceFeedbackActivity.DeviceType)){
            bloodPressure.setVisibility(View.VISIBLE);
            bloodPressureChart();
            D_position = 0;
        }else if("血糖".equals(DeviceFeedbackActivity.DeviceType)){
            bloodsugar.setVisibility(View.VISIBLE);
            bloodsugarChart();
            D_position = 1;
        }else if("体重".equals(DeviceFeedbackActivity.DeviceType)){
            weight.setVisibility(View.VISIBLE);
            weightChart();
            D_position = 2;
        }
        else if("血氧".equals(DeviceFeedbackActivity.DeviceType)){
            oximeter.setVisibility(View.VISIBLE);
            oximeterChart();
            D_position = 3;
        }
        else if("血脂".equals(DeviceFeedbackActivity.DeviceType)){
            xuezhi.setVisibility(View.VISIBLE);
            xuezhiChart();
            D_position = 4;
        }
        else if("血尿酸".equals(DeviceFeedbackActivity.DeviceType)){
            xueniaosuan.setVisibility(View.VISIBLE);
            xueniaosuanChart();
            D_position = 5;
        }

        else if("体温".equals(DeviceFeedbackActivity.DeviceType)){
            tiwen.setVisibility(View.VISIBLE);
            tiwenChart();
            D_position = 6;
        }

        else if("胎心仪".equals(DeviceFeedbackActivity.DeviceType)){
            taixin.setVisibility(View.VISIBLE);
            taixinChart();
            D_position = 7;
        }
        // Positions 0 to 3 use GetHealthDataByCustomerIdTask and 4 to 7 use
        // GetNewHealthDataByCustomerIdTask. Both get handler, whose case numbers match D_position,
        // plus the type code. Example: "血脂" gives D_position 4, so the second task runs with type
        // "0", the code case 4 counts and xuezhiChart loads.
        if(D_position<=3){//根据设备类型选择获取测量历史数据的接口
            GetHealthDataByCustomerIdTask d = new GetHealthDataByCustomerIdTask(handler,D_position,ClientId,types[D_position],context);
            // The task takes all its inputs through the constructor, so it is started with an
            // empty argument array.
            d.execute(new String[0]);
        }else{
            GetNewHealthDataByCustomerIdTask t = new GetNewHealthDataByCustomerIdTask(handler,D_position,ClientId,types[D_position],context);
            t.execute(new String[0]);
        }
    }

    /**
     * 初始化监听事件
     */
    private void initlistener() {
    }


    //血压曲线图
    private void bloodPressureChart() {
        // Runs from initData and again from handler case 0 after new rows are stored; each run
        // looks the chart up and reapplies every setting before reloading data.
        bloodPressureChart = (LineChart) view.findViewById(R.id.bloodPressureChart);
        // Routes gestures and selections to this fragment, whose callbacks below are empty.
        bloodPressureChart.setOnChartGestureListener(this);
        bloodPressureChart.setOnChartValueSelectedListener(this);

        bloodPressureChart.setDrawGridBackground(false);
        bloodPressureChart.setDescription("");
        bloodPressureChart.setNoDataTextDescription("You need to provide data for the chart.");
        // enable value highlighting
        bloodPressureChart.setHighlightEnabled(true);

        // enable touch gestures
        bloodPressureChart.setTouchEnabled(true);

        // enable scaling and dragging
        bloodPressureChart.setDragEnabled(true);
        bloodPressureChart.setScaleEnabled(true);
        bloodPressureChart.setPinchZoom(true);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);


        // X labels go below the plot without vertical grid lines; text size 6 keeps the timestamp
        // labels small.
        XAxis xAxis = bloodPressureChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(6f);

        // Dashed reference lines at 130 and 85 labelled as normal high and normal low values; only
        // the low line gets the teal color, the high one keeps the library default.
        LimitLine ll1 = new LimitLine(130f, "正常高值");
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(8f);
        LimitLine ll2 = new LimitLine(85f, "正常低值");
        ll2.setLineWidth(1f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setTextSize(8f);
        ll2.setLineColor(Color.parseColor("#0abec4"));
        YAxis leftAxis = bloodPressureChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines
        leftAxis.setAxisMaxValue(260 + 50);
        // With max 260 + 50 the left axis spans 20 to 310; setStartAtZero(false) below stops the
        // axis from being forced down to zero.
        leftAxis.setAxisMinValue(90 - 70);
        // Added after removeAllLimitLines, so each rerun of this method leaves exactly these two
        // lines on the reused axis.
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        leftAxis.setStartAtZero(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        // The right axis is turned off, then the left axis, fetched again as leftAxis2, is turned
        // off too, so neither axis is enabled; the range and limit lines above were set on that
        // same left axis before it was disabled.
        YAxis rightAxis = bloodPressureChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis2 = bloodPressureChart.getAxisLeft();
        leftAxis2.setEnabled(false);

        // The database read runs off the main thread. A null result posts nothing and leaves the
        // chart as it was; otherwise the list is reversed in place and sent with what 2, the blood
        // pressure branch of mHandler.
        new Thread(new Runnable() {
            public void run() {
                // Assigns the shared dao field from this worker thread; handler later reads it for
                // counts.
                dao = new HealthDataDao(context);
                List<HealthDataInfo> findAllHealthData = dao.findAllHealthData(ClientId,"2");
                if(findAllHealthData!=null){
                    Collections.reverse(findAllHealthData);
                    Message message = new Message();
                    message.obj = findAllHealthData;
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }
        }).start();

    }

    //血糖趋势图表
    private void bloodsugarChart() {
        // Same setup as bloodPressureChart with its own thresholds, and rerun by handler case 1
        // after a sync.
        bloodsugarChart = (LineChart) view.findViewById(R.id.bloodsugarChart);
        bloodsugarChart.setOnChartGestureListener(this);
        bloodsugarChart.setOnChartValueSelectedListener(this);

        bloodsugarChart.setDrawGridBackground(false);
        bloodsugarChart.setDescription("");
        bloodsugarChart.setNoDataTextDescription("You need to provide data for the chart.");
        // enable value highlighting
        bloodsugarChart.setHighlightEnabled(true);

        // enable touch gestures
        bloodsugarChart.setTouchEnabled(true);

        // enable scaling and dragging
        bloodsugarChart.setDragEnabled(true);
        bloodsugarChart.setScaleEnabled(true);
        bloodsugarChart.setPinchZoom(true);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);


        XAxis xAxis = bloodsugarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(6f);

        // Reference lines at 12 and 3.5; the axis below spans -20 (0 - 20) to 99 (79 + 20).
        LimitLine ll1 = new LimitLine(12f, "正常高值");
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(8f);
        LimitLine ll2 = new LimitLine(3.5f, "正常低值");
        ll2.setLineWidth(1f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setTextSize(8f);
        ll2.setLineColor(Color.parseColor("#0abec4"));
        YAxis leftAxis = bloodsugarChart.getAxisLeft();
        // Cleared before ll1 and ll2 are added so repeated runs after syncs do not stack duplicate
        // lines.
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines
        leftAxis.setAxisMaxValue(79+20);
        leftAxis.setAxisMinValue(0-20);
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        leftAxis.setStartAtZero(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = bloodsugarChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis2 = bloodsugarChart.getAxisLeft();
        leftAxis2.setEnabled(false);

        new Thread(new Runnable() {
            public void run() {
                dao = new HealthDataDao(context);
                // Type code "4", posted as what 1, which mHandler routes to
                // bloodsugarChartsetData.
                List<HealthDataInfo> findAllHealthData = dao.findAllHealthData(ClientId,"4");
                if(findAllHealthData!=null){
                    Collections.reverse(findAllHealthData);
                    Message message = new Message();
                    message.obj = findAllHealthData;
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //体重趋势曲线
    private void weightChart() {
        // Rerun by handler case 2 after a sync; unlike the other charts its reference lines come
        // from the stored height.
        weightChart = (LineChart) view.findViewById(R.id.weightChart);
        weightChart.setOnChartGestureListener(this);
        weightChart.setOnChartValueSelectedListener(this);

        weightChart.setDrawGridBackground(false);
        weightChart.setDescription("");
        weightChart.setNoDataTextDescription("You need to provide data for the chart.");
        // enable value highlighting
        weightChart.setHighlightEnabled(true);

        // enable touch gestures
        weightChart.setTouchEnabled(true);

        // enable scaling and dragging
        weightChart.setDragEnabled(true);
        weightChart.setScaleEnabled(true);
        weightChart.setPinchZoom(true);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);


        XAxis xAxis = weightChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(6f);

        // Height is read under DeviceFeedbackActivity.ClientId plus "身高" and defaults to "175"; a
        // stored empty string also becomes "175". Any other non-numeric text makes parseDouble
        // throw NumberFormatException.
        String height = PreferenceUtils.getPrefString(context, DeviceFeedbackActivity.ClientId+"身高", "175");
        if(height.equals("")){
            height = "175";
        }
        Double double1 = Double.parseDouble(height);
        // 按BMI 18.5~24.99 与身高(cm)换算出正常体重范围
        Double normalMinBMI = 18.5*(double1*double1*0.0001);
        Double normalMaxBMI = 24.99*(double1*double1*0.0001);

        // Narrowed to float because LimitLine and the axis setters take floats.
        float normalMinWeigth = normalMinBMI.floatValue();
        float normalMaxWeigth = normalMaxBMI.floatValue();


        LimitLine ll1 = new LimitLine(normalMaxWeigth, "正常高值");
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(8f);
        LimitLine ll2 = new LimitLine(normalMinWeigth, "正常低值");
        ll2.setLineWidth(1f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setTextSize(8f);
        ll2.setLineColor(Color.parseColor("#0abec4"));
        YAxis leftAxis = weightChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);

        // The axis extends 50 beyond each reference line; for height 175 it runs from about 6.66
        // to 126.53.
        leftAxis.setAxisMaxValue(50 + normalMaxWeigth);
        leftAxis.setAxisMinValue(normalMinWeigth - 50);
        leftAxis.setStartAtZero(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = weightChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis2 = weightChart.getAxisLeft();
        leftAxis2.setEnabled(false);

        new Thread(new Runnable() {
            public void run() {
                dao = new HealthDataDao(context);
                // Type code "5", posted as what 3 for weightChartsetData.
                List<HealthDataInfo> findAllHealthData = dao.findAllHealthData(ClientId,"5");
                if(findAllHealthData!=null){
                    Collections.reverse(findAllHealthData);
                    Message message = new Message();
                    message.obj = findAllHealthData;
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //血氧曲线图
    private void oximeterChart() {
        // Rerun by handler case 3 after a sync.
        oximeterChart = (LineChart) view.findViewById(R.id.oximeterChart);
        oximeterChart.setOnChartGestureListener(this);
        oximeterChart.setOnChartValueSelectedListener(this);

        oximeterChart.setDrawGridBackground(false);
        oximeterChart.setDescription("");
        oximeterChart.setNoDataTextDescription("You need to provide data for the chart.");
        // enable value highlighting
        oximeterChart.setHighlightEnabled(true);

        // enable touch gestures
        oximeterChart.setTouchEnabled(true);

        // enable scaling and dragging
        oximeterChart.setDragEnabled(true);
        oximeterChart.setScaleEnabled(true);
        oximeterChart.setPinchZoom(true);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);


        XAxis xAxis = oximeterChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(6f);

        // Reference lines at 100 and 50; the axis below is fixed at 0 to 120.
        LimitLine ll1 = new LimitLine(100f, "血氧饱和度正常高值");
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(8f);
        LimitLine ll2 = new LimitLine(50f, "血氧饱和度正常低值");
        ll2.setLineWidth(1f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setTextSize(8f);
        ll2.setLineColor(Color.parseColor("#0abec4"));
        YAxis leftAxis = oximeterChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        leftAxis.setAxisMaxValue(120f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = oximeterChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis2 = oximeterChart.getAxisLeft();
        leftAxis2.setEnabled(false);

        new Thread(new Runnable() {
            public void run() {
                dao = new HealthDataDao(context);
                // Type code "8", posted as what 4 for oximeterChartsetData.
                List<HealthDataInfo> findAllHealthData = dao.findAllHealthData(ClientId,"8");
                if(findAllHealthData!=null){
                    Collections.reverse(findAllHealthData);
                    Message message = new Message();
                    message.obj = findAllHealthData;
                    message.what = 4;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //血脂状况曲线图
    private void xuezhiChart() {
        // Rerun by handler case 4 after a sync; this chart draws no reference lines.
        xuezhiChart = (LineChart) view.findViewById(R.id.xuezhiChart);
        xuezhiChart.setOnChartGestureListener(this);
        xuezhiChart.setOnChartValueSelectedListener(this);

        xuezhiChart.setDrawGridBackground(false);
        xuezhiChart.setDescription("");
        xuezhiChart.setNoDataTextDescription("You need to provide data for the chart.");
        // enable value highlighting
        xuezhiChart.setHighlightEnabled(true);

        // enable touch gestures
        xuezhiChart.setTouchEnabled(true);

        // enable scaling and dragging
        xuezhiChart.setDragEnabled(true);
        xuezhiChart.setScaleEnabled(true);
        xuezhiChart.setPinchZoom(true);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);


        XAxis xAxis = xuezhiChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(6f);


        YAxis leftAxis = xuezhiChart.getAxisLeft();
        // Clears any lines left on the axis; none are added afterwards, and the range is fixed at
        // 0 to 30.
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines
        leftAxis.setAxisMaxValue(30);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = xuezhiChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis2 = xuezhiChart.getAxisLeft();
        leftAxis2.setEnabled(false);

        new Thread(new Runnable() {
            public void run() {
                dao = new HealthDataDao(context);
                // Type code "0", posted as what 5 for xueZhiChartsetData.
                List<HealthDataInfo> findAllHealthData = dao.findAllHealthData(ClientId,"0");
                if(findAllHealthData!=null){
                    Collections.reverse(findAllHealthData);
                    Message message = new Message();
                    message.obj = findAllHealthData;
                    message.what = 5;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //血尿酸曲线图
    private void xueniaosuanChart() {
        // Rerun by handler case 5 after a sync; no reference lines, axis fixed at 0 to 1000.
        xueniaosuanChart = (LineChart) view.findViewById(R.id.xueniaosuanChart);
        xueniaosuanChart.setOnChartGestureListener(this);
        xueniaosuanChart.setOnChartValueSelectedListener(this);

        xueniaosuanChart.setDrawGridBackground(false);
        xueniaosuanChart.setDescription("");
        xueniaosuanChart.setNoDataTextDescription("You need to provide data for the chart.");
        // enable value highlighting
        xueniaosuanChart.setHighlightEnabled(true);

        // enable touch gestures
        xueniaosuanChart.setTouchEnabled(true);

        // enable scaling and dragging
        xueniaosuanChart.setDragEnabled(true);
        xueniaosuanChart.setScaleEnabled(true);
        xueniaosuanChart.setPinchZoom(true);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);


        XAxis xAxis = xueniaosuanChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(6f);


        YAxis leftAxis = xueniaosuanChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines
        leftAxis.setAxisMaxValue(1000);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = xueniaosuanChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis2 = xueniaosuanChart.getAxisLeft();
        leftAxis2.setEnabled(false);

        new Thread(new Runnable() {
            public void run() {
                dao = new HealthDataDao(context);
                // Type code "1", posted as what 6 for xueniaosuanChartsetData.
                List<HealthDataInfo> findAllHealthData = dao.findAllHealthData(ClientId, "1");
                if (findAllHealthData != null) {
                    Collections.reverse(findAllHealthData);
                    Message message = new Message();
                    message.obj = findAllHealthData;
                    message.what = 6;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //体温曲线图
    private void tiwenChart() {
        // Rerun by handler case 6 after a sync; no reference lines, axis fixed at 25 to 45.
        tiwenChart = (LineChart) view.findViewById(R.id.tiwenChart);
        tiwenChart.setOnChartGestureListener(this);
        tiwenChart.setOnChartValueSelectedListener(this);

        tiwenChart.setDrawGridBackground(false);
        tiwenChart.setDescription("");
        tiwenChart.setNoDataTextDescription("You need to provide data for the chart.");
        // enable value highlighting
        tiwenChart.setHighlightEnabled(true);

        // enable touch gestures
        tiwenChart.setTouchEnabled(true);

        // enable scaling and dragging
        tiwenChart.setDragEnabled(true);
        tiwenChart.setScaleEnabled(true);
        tiwenChart.setPinchZoom(true);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);


        XAxis xAxis = tiwenChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(6f);


        YAxis leftAxis = tiwenChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines
        leftAxis.setAxisMaxValue(45);
        leftAxis.setAxisMinValue(25);
        leftAxis.setStartAtZero(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = tiwenChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis2 = tiwenChart.getAxisLeft();
        leftAxis2.setEnabled(false);

        new Thread(new Runnable() {
            public void run() {
                dao = new HealthDataDao(context);
                // Type code "6", posted as what 7 for tiwenChartsetData.
                List<HealthDataInfo> findAllHealthData = dao.findAllHealthData(ClientId, "6");
                if(findAllHealthData!=null){
                    Collections.reverse(findAllHealthData);
                    Message message = new Message();
                    message.obj = findAllHealthData;
                    message.what = 7;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //胎心曲线图
    private void taixinChart() {
        // Rerun by handler case 7 after a sync; no reference lines, axis fixed at 0 to 500.
        taixinChart = (LineChart) view.findViewById(R.id.taixinChart);
        taixinChart.setOnChartGestureListener(this);
        taixinChart.setOnChartValueSelectedListener(this);

        taixinChart.setDrawGridBackground(false);
        taixinChart.setDescription("");
        taixinChart.setNoDataTextDescription("You need to provide data for the chart.");
        // enable value highlighting
        taixinChart.setHighlightEnabled(true);

        // enable touch gestures
        taixinChart.setTouchEnabled(true);

        // enable scaling and dragging
        taixinChart.setDragEnabled(true);
        taixinChart.setScaleEnabled(true);
        taixinChart.setPinchZoom(true);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);


        XAxis xAxis = taixinChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(6f);


        YAxis leftAxis = taixinChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines
        leftAxis.setAxisMaxValue(500);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = taixinChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis2 = taixinChart.getAxisLeft();
        leftAxis2.setEnabled(false);

        new Thread(new Runnable() {
            public void run() {
                dao = new HealthDataDao(context);
                // Type code "3", posted as what 8 for taixinChartsetData.
                List<HealthDataInfo> findAllHealthData = dao.findAllHealthData(ClientId, "3");
                if (findAllHealthData != null) {
                    Collections.reverse(findAllHealthData);
                    Message message = new Message();
                    message.obj = findAllHealthData;
                    message.what = 8;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 血糖图表
     * @param findAllHealthData
     */
    private void bloodsugarChartsetData(List<HealthDataInfo> findAllHealthData) {
        // Every record adds one x label, its test time, and list index i is the x position of both
        // series, so an index used by a fasting reading has no after-meal point and the reverse.
        ArrayList<String> xVals = new ArrayList<String>();// X轴坐标值
        ArrayList<Entry> yVals = new ArrayList<Entry>();// Y轴坐标值
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();// Y轴坐标值
        for (int i = 0; i < findAllHealthData.size(); ++i) {
            xVals.add(findAllHealthData.get(i).getTestTime());
            String value = findAllHealthData.get(i).getValue();
            // Each value must read "label-number"; split("-")[1] is the text after the first
            // hyphen, and a missing hyphen throws ArrayIndexOutOfBoundsException. Example:
            // "空腹血糖-5.6" gives 5.6 and, containing "空", goes to the fasting series; "餐后血糖-7.8"
            // goes to the after-meal series.
            Float val = Float.valueOf(value.split("-")[1]);
            if (value.contains("空")) {
                yVals.add(new Entry(val, i));//空腹血糖
            } else {
                yVals1.add(new Entry(val, i));//餐后血糖
            }
        }
        // Reset before the setChart calls: the first set is red with a pink fill, the second blue
        // with blue value text.
        dataSets = new ArrayList<LineDataSet>();
        setChart(yVals,"空腹血糖（mmol/l）","#f73637","#ff7f85",null);
        setChart(yVals1,"餐后血糖（mmol/l）","#84D2FA",null,"#84D2FA");
        // Both sets index into the same xVals list, so their indices must stay within its size,
        // which the loop guarantees.
        LineData data = new LineData(xVals, dataSets);
        bloodsugarChart.setData(data);
    }

    /**
     * 血压图表
     * @param findAllHealthData
     */
    private void bloodPressureChartsetData(List<HealthDataInfo> findAllHealthData) {
        ArrayList<String> xVals = new ArrayList<String>();// X轴坐标值
        ArrayList<Entry> yVals = new ArrayList<Entry>();//SYS Y轴坐标值1
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();// DIA Y轴坐标值2
        for (int i = 0; i < findAllHealthData.size(); ++i) {
            xVals.add(findAllHealthData.get(i).getTestTime());
            String value = findAllHealthData.get(i).getValue();
            // Expected shape, as handler case 0 writes it: "收缩压-120,舒张压-80,心率-70". split(",")
            // gives three parts; part 0 yields 120 and part 1 yields 80, and the third value is
            // not plotted.
            String[] split = value.split(",");
            Float val = Float.valueOf(split[0].split("-")[1]);
            Float val1 = Float.valueOf(split[1].split("-")[1]);
            yVals.add(new Entry(val, i));//SYS
            yVals1.add(new Entry(val1, i));//DIA
        }
        dataSets = new ArrayList<LineDataSet>();
        setChart(yVals,"收缩压（mmHg）","#f73637","#ff7f85",null);
        setChart(yVals1,"舒张压（mmHg）","#84D2FA",null,"#84D2FA");
        LineData data = new LineData(xVals, dataSets);
        bloodPressureChart.setData(data);
    }

    /**
     * 体重图表
     * @param findAllHealthData
     */
    private void weightChartsetData(List<HealthDataInfo> findAllHealthData) {
        // One series; each value must read "label-number", as handler case 2 writes it, for
        // example "体重-65.5" giving 65.5.
        ArrayList<String> xVals = new ArrayList<String>();// X轴坐标值
        ArrayList<Entry> yVals = new ArrayList<Entry>();// Y轴坐标值
        for (int i = 0; i < findAllHealthData.size(); ++i) {
            xVals.add(findAllHealthData.get(i).getTestTime());
            String value = findAllHealthData.get(i).getValue();
            Float val = Float.valueOf(value.split("-")[1]);
            yVals.add(new Entry(val, i));
        }
        dataSets = new ArrayList<LineDataSet>();
        setChart(yVals,"体重（Kg）","#f73637","#ff7f85",null);
        LineData data = new LineData(xVals, dataSets);
        weightChart.setData(data);
    }

    /**
     * 血氧饱和度,脉率
     * @param findAllHealthData
     */
    private void oximeterChartsetData(List<HealthDataInfo> findAllHealthData) {
        ArrayList<String> xVals = new ArrayList<String>();// X轴坐标值
        ArrayList<Entry> yVals = new ArrayList<Entry>();//血氧饱和度 Y轴坐标值1
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();// 脉率 Y轴坐标值2
        for (int i = 0; i < findAllHealthData.size(); ++i) {
            xVals.add(findAllHealthData.get(i).getTestTime());
            String value = findAllHealthData.get(i).getValue();
            // Expected shape from handler case 3: "血氧饱和度-98,脉率-72". Part 0 gives 98 for the first
            // series and part 1 gives 72 for the second.
            String[] split = value.split(",");
            Float val = Float.valueOf(split[0].split("-")[1]);
            yVals.add(new Entry(val, i));//血氧
            Float val1 = Float.valueOf(split[1].split("-")[1]);
            yVals1.add(new Entry(val1, i));//脉搏
        }
        dataSets = new ArrayList<LineDataSet>();
        setChart(yVals,"血氧饱和度（vol/dl）","#f73637","#ff7f85",null);
        setChart(yVals1,"心率（次/分）","#84D2FA",null,"#84D2FA");
        LineData data = new LineData(xVals, dataSets);
        oximeterChart.setData(data);
    }

    /**
     * 血脂图表，总胆固醇,甘油三酯,高密度脂蛋白胆固醇,低密度脂蛋白胆固醇
     * @param findAllHealthData
     */
    private void xueZhiChartsetData(List<HealthDataInfo> findAllHealthData) {
        ArrayList<String> xVals = new ArrayList<String>();// X轴坐标值
        ArrayList<Entry> yVals = new ArrayList<Entry>();// 总胆固醇 Y轴坐标值1
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();// 甘油三酯 Y轴坐标值2
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();// 高密度脂蛋白胆固醇  Y轴坐标值3
        ArrayList<Entry> yVals3 = new ArrayList<Entry>();// 低密度脂蛋白胆固醇  Y轴坐标值4
        for (int i = 0; i < findAllHealthData.size(); ++i) {
            xVals.add(findAllHealthData.get(i).getTestTime());
            String value = findAllHealthData.get(i).getValue();
            // Needs four comma-separated parts in the order handler case 4 writes them: TC, TG,
            // HDL_C, LDL_C; fewer parts throw ArrayIndexOutOfBoundsException at the missing index.
            String[] split = value.split(",");

            Float val = Float.valueOf(split[0].split("-")[1]);
            Float val1 = Float.valueOf(split[1].split("-")[1]);
            Float val2 = Float.valueOf(split[2].split("-")[1]);
            Float val3 = Float.valueOf(split[3].split("-")[1]);
            yVals.add(new Entry(val, i));//总胆固醇
            yVals1.add(new Entry(val1, i));//甘油三酯
            yVals2.add(new Entry(val2, i));//高密度脂蛋白胆固醇
            yVals3.add(new Entry(val3, i));//低密度脂蛋白胆固醇
        }
        // Four sets on one chart and axis, added in the same order as the parts, each with its own
        // color.
        dataSets = new ArrayList<LineDataSet>();
        setChart(yVals,"总胆（mmol/L）","#f73637","#ff7f85",null);
        setChart(yVals1,"甘油（mmol/L）","#84D2FA",null,"#84D2FA");
        setChart(yVals2,"高密（mmol/L）","#5AD16A",null,"#5AD16A");
        setChart(yVals3,"低密（mmol/L）","#0308B4",null,"#0308B4");
        LineData data = new LineData(xVals, dataSets);
        xuezhiChart.setData(data);
    }

    /**
     * 血尿酸图表
     * @param findAllHealthData
     */
    private void xueniaosuanChartsetData(List<HealthDataInfo> findAllHealthData) {
        ArrayList<String> xVals = new ArrayList<String>();// X轴坐标值
        ArrayList<Entry> yVals = new ArrayList<Entry>();//blood_ua Y轴坐标值
        for (int i = 0; i < findAllHealthData.size(); ++i) {
            xVals.add(findAllHealthData.get(i).getTestTime());
            String value = findAllHealthData.get(i).getValue();
            // One value per record, for example "血尿酸-350" giving 350, the shape handler case 5
            // writes.
            Float val = Float.valueOf(value.split("-")[1]);
            yVals.add(new Entry(val, i));
        }
        dataSets = new ArrayList<LineDataSet>();
        setChart(yVals,"血尿酸（umol/L）","#f73637","#ff7f85",null);
        LineData data = new LineData(xVals, dataSets);
        xueniaosuanChart.setData(data);
    }

    /**
     * 体温图表
     * @param findAllHealthData
     */
    private void tiwenChartsetData(List<HealthDataInfo> findAllHealthData) {
        ArrayList<String> xVals = new ArrayList<String>();// X轴坐标值
        ArrayList<Entry> yVals = new ArrayList<Entry>();//temperature Y轴坐标值
        for (int i = 0; i < findAllHealthData.size(); ++i) {
            xVals.add(findAllHealthData.get(i).getTestTime());
            String value = findAllHealthData.get(i).getValue();
            // One value per record, for example "体温-36.5" giving 36.5, the shape handler case 6
            // writes.
            Float val = Float.valueOf(value.split("-")[1]);
            yVals.add(new Entry(val, i));
        }
        dataSets = new ArrayList<LineDataSet>();
        setChart(yVals,"体温（℃）","#f73637","#ff7f85",null);
        LineData data = new LineData(xVals, dataSets);
        tiwenChart.setData(data);
    }

    /**
     * 胎心图表
     * @param findAllHealthData
     */
    private void taixinChartsetData(List<HealthDataInfo> findAllHealthData) {
        ArrayList<String> xVals = new ArrayList<String>();// X轴坐标值
        ArrayList<Entry> yVals = new ArrayList<Entry>();//cardiac
        for (int i = 0; i < findAllHealthData.size(); ++i) {
            xVals.add(findAllHealthData.get(i).getTestTime());
            String value = findAllHealthData.get(i).getValue();
            // One value per record, for example "胎心-140" giving 140, the shape handler case 7
            // writes.
            Float val = Float.valueOf(value.split("-")[1]);
            yVals.add(new Entry(val, i));
        }
        dataSets = new ArrayList<LineDataSet>();
        setChart(yVals,"胎心（次/分钟）","#f73637","#ff7f85",null);
        LineData data = new LineData(xVals, dataSets);
        taixinChart.setData(data);
    }

    /**
     * Builds one LineDataSet from yVals and appends it to dataSets, so the caller must have
     * replaced dataSets first. Colors go through Color.parseColor, which throws
     * IllegalArgumentException on text it cannot parse; a null fillColor or valueTextColor leaves
     * the library default in place.
     */
    public void setChart(ArrayList<Entry> yVals,String strLabel,String color,String fillColor,String valueTextColor){
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, strLabel);
        // Zero-length dashes keep the series line solid, while the highlight line is dashed 10 on,
        // 5 off.
        set1.enableDashedLine(0, 0, 0);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(Color.parseColor(color));
        set1.setCircleColor(Color.parseColor(color));
        set1.setLineWidth(1f);
        set1.setCircleSize(3);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(10f);
        // Fill drawn at alpha 65 of 255 so the curve and the other filled sets stay visible
        // through it.
        set1.setFillAlpha(65);
        if (fillColor!=null) {
            set1.setFillColor(Color.parseColor(fillColor));
        }
        if (valueTextColor!=null) {
            set1.setValueTextColor(Color.parseColor(valueTextColor));
        }
        // Smoothed curve with a filled area and no point circles, so the circle color and size set
        // above have no visible effect while circles stay off.
        set1.setDrawCubic(true);//设置曲线
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        dataSets.add(set1);
    }

    /**
     * Empty callbacks required by OnChartValueSelectedListener and OnChartGestureListener; every
     * chart method registers this fragment, so chart events arrive here and are dropped.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onChartGestureStart(MotionEvent me,
                                    ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
                             float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    /**
     * Empty callbacks required by SeekBar.OnSeekBarChangeListener.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Sets the minimum horizontal zoom to the number of 7-point screens, rounded up. Example: 15
     * records give 15 % 7 = 1, so i = 15 / 7 + 1 = 3; 14 records give exactly 2; an empty list
     * gives 0.
     */
    public  void setChartW(LineChart chart,List<HealthDataInfo> findAllHealthData) {

        // 设置显示屏幕大小，每屏约显示7个点
        if (findAllHealthData != null) {
            int i;
            if (findAllHealthData.size()%7==0) {
                i = findAllHealthData.size()/7;
            }else{
                i = findAllHealthData.size()/7 +1;
            }
            // With the minimum scale at i the chart cannot zoom out past i screens' worth of
            // width, so about seven points show per screen.
            chart.getViewPortHandler().setMinimumScaleX(i);
        }
        // 设置动画 X Y
        chart.animateXY(3000, 3000);
        Legend l = chart.getLegend();
        // The legend marks each data set with a short line instead of the default box.
        l.setForm(Legend.LegendForm.LINE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // context is the activity that registered the receiver in onActivityCreated, so the same
        // context removes it.
        context.unregisterReceiver(receiver);
    }

    //将服务器返回的新增历史数据写入本地数据库后刷新对应图表
    Handler handler = new Handler(){
        // Parsed values are kept in fields of this handler, so they persist between entries and
        // between messages; when an entry lacks a key, the value read for an earlier entry is used
        // in its place.
        private String up_time;
        private String SYSValue;
        private String DIAValue;
        private String PULValue;
        private String gluValue;
        private String canhou;
        private String kongfu;
        private String BloodSugerType;
        private String tizhong;
        private String xueyang;
        private String maibo;
        private String TG;
        private String HDL_C;
        private String LDL_C;
        private String TC;
        private String xueniaosuan_value;
        private String tiwen_value;
        private String taixin_value;
        private String PRValue;
        private String oxygenValue;
        private String weightValue;

        @Override
        public void handleMessage(Message msg) {
            // Case numbers follow D_position from initData: 0 blood pressure "2", 1 blood sugar
            // "4", 2 weight "5", 3 oximeter "8", 4 xuezhi "0", 5 xueniaosuan "1", 6 tiwen "6", 7
            // taixin "3".
            switch (msg.what) {
                case 0:{
                    // A null obj is skipped, so nothing is stored and the chart is not reloaded.
                    if (msg.obj !=null) {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        // Local rows of this type are counted through the shared dao field set by
                        // the loading thread. Only a server array longer than that count leads to
                        // inserts; an equal or shorter one changes nothing.
                        int sum = dao.getCountByType(ClientId,"2");
                        if (jsonArray.length()>sum) {
                                // The first D_value entries of the array are the ones stored.
                                // Example: 10 server entries and 7 local rows give D_value 3, so
                                // entries 0, 1 and 2 are written.
                                int D_value = jsonArray.length()-sum;
                                for (int i = 0; i < D_value; i++) {
                                    JSONObject json;
                                    try {
                                        // A JSONException on one entry skips that entry before
                                        // addHealthData, and the loop continues with the next
                                        // index.
                                        json = jsonArray.getJSONObject(i);
                                    if (json.has("sousuoya")) {
                                        SYSValue = json.getString("sousuoya");
                                    }
                                    if (json.has("shuzhangya")) {
                                        DIAValue = json.getString("shuzhangya");
                                    }
                                    if (json.has("maiboPulse")) {
                                        PULValue = json.getString("maiboPulse");
                                    }
                                    if (json.has("up_time")) {
                                        up_time = json.getString("up_time");
                                        // Slashes become hyphens and the last three characters are
                                        // dropped before DateUtils.getDataName converts the text;
                                        // a string shorter than three characters would make
                                        // substring throw StringIndexOutOfBoundsException.
                                        up_time = up_time.replace("/", "-");
                                        up_time = up_time.substring(0, up_time.length()-3);
                                        up_time = DateUtils.getDataName(up_time);
                                    }
                                    // Builds the "label-number,label-number,label-number" string
                                    // that bloodPressureChartsetData splits back apart; a missing
                                    // value is concatenated as the text "null".
                                    String value = "收缩压-"+SYSValue+","+"舒张压-"+DIAValue+","+"心率-"+PULValue ;
                                    HealthDataInfo info = new HealthDataInfo(ClientId,"2",value,up_time);
                                    // A local DAO shadows the field for the insert, so the count
                                    // above and the inserts go through different DAO instances.
                                    HealthDataDao dao = new HealthDataDao(context);
                                    dao.addHealthData(info);
                                    } catch (JSONException e) {
                                         e.printStackTrace();
                                    }
                                }
                                // Reruns the chart method only after all new rows are written, so
                                // its worker thread reloads them and redraws the chart through
                                // mHandler.
                                bloodPressureChart();
                            }
                        }
                    break;
                }
                case 1:{
                    if (msg.obj !=null) {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        int sum = dao.getCountByType(ClientId,"4");
                        if (jsonArray.length()>sum) {
                            int D_value = jsonArray.length()-sum;
                            for (int i = 0; i < D_value; i++) {
                                JSONObject json;
                                try {
                                    json = jsonArray.getJSONObject(i);
                                	// gluValue starts as the after-meal value and BloodSugerType
                                	// as after-meal below.
                                	if (json.has("canhou")) {
                                		canhou = json.getString("canhou");
                                		gluValue = canhou;
                                	}
                                	if (json.has("kongfu")) {
                                		kongfu = json.getString("kongfu");
                                	}
                                    if (json.has("up_time")) {
                                        up_time = json.getString("up_time");
                                        up_time = up_time.replace("/", "-");
                                        up_time = up_time.substring(0, up_time.length()-3);
                                        up_time = DateUtils.getDataName(up_time);
                                    }
                                    BloodSugerType = "餐后血糖";
                                	// Example: canhou "0" and kongfu "5.2" store "空腹血糖-5.2", which
                                	// the chart puts in the fasting series; canhou "7.8" stores
                                	// "餐后血糖-7.8".
                                	if ("0".equals(canhou)) {//餐后值为0时按空腹血糖记录
                                		BloodSugerType = "空腹血糖";
                                		gluValue = kongfu;
									}
                                    String value = BloodSugerType+"-"+gluValue;
                                    HealthDataInfo info = new HealthDataInfo(ClientId,"4",value,up_time);//4是血糖
                                    HealthDataDao dao = new HealthDataDao(context);
                                    dao.addHealthData(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reloads the blood sugar chart from the database, now including the
                            // stored entries.
                            bloodsugarChart();
                        }
                        }
                    break;
                }
                case 2:{
                    if (msg.obj !=null) {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        // Same sync rule as case 0, counting weight rows of type "5".
                        int sum = dao.getCountByType(ClientId,"5");
                        if (jsonArray.length()>sum) {
                            int D_value = jsonArray.length()-sum;
                            for (int i = 0; i < D_value; i++) {
                                JSONObject json;
                                try {
                                    json = jsonArray.getJSONObject(i);
                                    if (json.has("tizhong")) {
                                        tizhong = json.getString("tizhong");
                                    }
                                    if (json.has("up_time")) {
                                        up_time = json.getString("up_time");
                                        up_time = up_time.replace("/", "-");
                                        up_time = up_time.substring(0, up_time.length()-3);
                                        up_time = DateUtils.getDataName(up_time);
                                    }
                                    // Stored as "体重-" plus the server text, the form
                                    // weightChartsetData splits on the hyphen.
                                    String value = "体重-"+tizhong;
                                    HealthDataInfo info = new HealthDataInfo(ClientId,"5",value,up_time);
                                    HealthDataDao dao = new HealthDataDao(context);
                                    dao.addHealthData(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            weightChart();
                        }
                        }
                    break;
                }
                case 3:{
                    if (msg.obj !=null) {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        // Same sync rule, counting oximeter rows of type "8".
                        int sum = dao.getCountByType(ClientId,"8");
                        if (jsonArray.length()>sum) {
                            int D_value = jsonArray.length()-sum;
                            for (int i = 0; i < D_value; i++) {
                                JSONObject json;
                                try {
                                    json = jsonArray.getJSONObject(i);
                                    if (json.has("xueyang")) {
                                        xueyang = json.getString("xueyang");
                                    }
                                    if (json.has("maibo")) {
                                        maibo = json.getString("maibo");
                                    }
                                    if (json.has("up_time")) {
                                        up_time = json.getString("up_time");
                                        up_time = up_time.replace("/", "-");
                                        up_time = up_time.substring(0, up_time.length()-3);
                                        up_time = DateUtils.getDataName(up_time);
                                    }
                                    // Two comma-separated parts, in the order oximeterChartsetData
                                    // reads them.
                                    String  value = "血氧饱和度-"+xueyang+","+"脉率-"+maibo ;
                                    HealthDataInfo info = new HealthDataInfo(ClientId,"8",value,up_time);
                                    HealthDataDao dao = new HealthDataDao(context);
                                    dao.addHealthData(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            oximeterChart();
                        }
                        }
                    break;
                }
                case 4:{
                    if (msg.obj !=null) {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        // Same sync rule, counting rows of type "0".
                        int sum = dao.getCountByType(ClientId,"0");
                        if (jsonArray.length()>sum) {
                            int D_value = jsonArray.length()-sum;
                            for (int i = 0; i < D_value; i++) {
                                JSONObject json;
                                try {
                                    json = jsonArray.getJSONObject(i);
                                    if (json.has("TG")) {
                                        TG = json.getString("TG");
                                    }
                                    if (json.has("TC")) {
                                        TC = json.getString("TC");
                                    }
                                    if (json.has("HDL_C")) {
                                        HDL_C = json.getString("HDL_C");
                                    }
                                    if (json.has("LDL_C")) {
                                        LDL_C = json.getString("LDL_C");
                                    }
                                    // These entries take their time from "data_date" instead of
                                    // "up_time", then go through the same trimming and conversion.
                                    if (json.has("data_date")) {
                                        up_time = json.getString("data_date");
                                        up_time = up_time.replace("/", "-");
                                        up_time = up_time.substring(0, up_time.length()-3);
                                        up_time = DateUtils.getDataName(up_time);
                                    }
                                    // The part order TC, TG, HDL_C, LDL_C must match the order
                                    // xueZhiChartsetData reads split[0] to split[3].
                                    String value = "总胆固醇-"+TC+","+"甘油三酯-"+TG+","+"高密度脂蛋白胆固醇-"+HDL_C+","+"低密度脂蛋白胆固醇-"+LDL_C ;
                                    // The record is stored under DeviceFeedbackActivity.ClientId
                                    // rather than the ClientId field used for the count above;
                                    // cases 5 to 7 do the same.
                                    HealthDataInfo info = new HealthDataInfo(DeviceFeedbackActivity.ClientId,"0",value,up_time);
                                    HealthDataDao dao = new HealthDataDao(context);
                                    dao.addHealthData(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            xuezhiChart();
                        }
                        }
                    break;
                }

                case 5:{
                    if (msg.obj !=null) {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        // Same sync rule, counting rows of type "1"; the value comes from
                        // "blood_ua".
                        int sum = dao.getCountByType(ClientId,"1");
                        if (jsonArray.length()>sum) {
                            int D_value = jsonArray.length()-sum;
                            for (int i = 0; i < D_value; i++) {
                                JSONObject json;
                                try {
                                    json = jsonArray.getJSONObject(i);
                                    if (json.has("blood_ua")) {
                                        xueniaosuan_value = json.getString("blood_ua");
                                    }
                                    if (json.has("data_date")) {
                                        up_time = json.getString("data_date");
                                        up_time = up_time.replace("/", "-");
                                        up_time = up_time.substring(0, up_time.length()-3);
                                        up_time = DateUtils.getDataName(up_time);
                                    }
                                    String value = "血尿酸-"+xueniaosuan_value;
                                    HealthDataInfo info = new HealthDataInfo(DeviceFeedbackActivity.ClientId,"1",value,up_time);
                                    HealthDataDao dao = new HealthDataDao(context);
                                    dao.addHealthData(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            xueniaosuanChart();
                        }
                    }
                    break;
                }
                case 6:{
                    if (msg.obj !=null) {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        // Same sync rule, counting rows of type "6"; the value comes from
                        // "temperature".
                        int sum = dao.getCountByType(ClientId,"6");
                        if (jsonArray.length()>sum) {
                            int D_value = jsonArray.length()-sum;
                            for (int i = 0; i < D_value; i++) {
                                JSONObject json;
                                try {
                                    json = jsonArray.getJSONObject(i);
                                    if (json.has("temperature")) {
                                        tiwen_value = json.getString("temperature");
                                    }
                                    if (json.has("data_date")) {
                                        up_time = json.getString("data_date");
                                        up_time = up_time.replace("/", "-");
                                        up_time = up_time.substring(0, up_time.length()-3);
                                        up_time = DateUtils.getDataName(up_time);
                                    }
                                    String value = "体温-"+tiwen_value;
                                    HealthDataInfo info = new HealthDataInfo(DeviceFeedbackActivity.ClientId,"6",value,up_time);
                                    HealthDataDao dao = new HealthDataDao(context);
                                    dao.addHealthData(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            tiwenChart();
                        }
                        }
                    break;
                }
                case 7:{
                    if (msg.obj !=null) {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        // Same sync rule, counting rows of type "3"; the value comes from
                        // "cardiac".
                        int sum = dao.getCountByType(ClientId,"3");
                        if (jsonArray.length()>sum) {
                            int D_value = jsonArray.length()-sum;
                            for (int i = 0; i < D_value; i++) {
                                JSONObject json;
                                try {
                                    json = jsonArray.getJSONObject(i);
                                    if (json.has("cardiac")) {
                                        taixin_value = json.getString("cardiac");
                                    }
                                    if (json.has("data_date")) {
                                        up_time = json.getString("data_date");
                                        up_time = up_time.replace("/", "-");
                                        up_time = up_time.substring(0, up_time.length()-3);
                                        up_time = DateUtils.getDataName(up_time);
                                    }
                                    String value = "胎心-"+taixin_value;
                                    HealthDataInfo info = new HealthDataInfo(DeviceFeedbackActivity.ClientId,"3",value,up_time);
                                    HealthDataDao dao = new HealthDataDao(context);
                                    dao.addHealthData(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            taixinChart();
                        }

                    }
                    break;
                }
                // Any other what value is ignored.
                default:
                    break;
            }

        }

    };

}
