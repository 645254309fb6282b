/*
 * Shows one patient's readings for a single detection type as a line chart and a list of records,
 * with three period tabs that each start a new fetch. initView styles the default tab.
 * updateTabStyles recolors the tabs and calls onLazyLoad, which sends the host intent's user id,
 * the period chosen by tabIndex and detectionType to HealthApi.getPersonalDetection. Each result
 * goes to showData. It fills the summary texts, gives getData to fillChart for the chart and
 * getDataPage to a new list adapter, and passes the patient fields to the host when the host
 * implements PatientInfoListener. detectionType selects the chart series, the column headers and
 * the row binding, and it survives recreation through the saved instance state.
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ChartHelper;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.health.ReportAnalysisActivity;
import com.solrevik.doctor.data.YichangEntity;
import com.solrevik.doctor.data.organization.ReportFormData;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Implements Action1 so the fragment itself can be passed to ClickHelper.bindDebouncedClicks; each
 * debounced click arrives in call and is routed to onViewClick.
 */
public class FragmentAnomaly
        extends RetrofitFragment implements Action1<Object> {


    /**
     * Rebuilt on every successful load whose getDataPage list is non-empty; rows are bound by
     * bindItem according to detectionType.
     */
    BaseQuickAdapter<YichangEntity.data, BaseViewHolder> anomalyAdapter;

    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;

    @BindView(R.id.text1)
    TextView textView1;
    @BindView(R.id.text2)
    TextView textView2;
    @BindView(R.id.text3)
    TextView textView3;

    @BindView(R.id.text4)
    TextView textView4;

    @BindView(R.id.text5)
    TextView textView5;
    @BindView(R.id.text6)
    TextView textView6;

    /**
     * Hidden for detection types 3 and 4, which fill only a single chart series.
     */
    @BindView(R.id.kdfsdfds)
    LinearLayout linver;

    @BindView(R.id.tv_anomaly_time)
    TextView tv_anomaly_time;
    @BindView(R.id.tv_normal_time)
    TextView tv_normal_time;


    /**
     * Hidden by showData on every load and shown again by fillChart only for detection type 5, so
     * showData must hide it before calling fillChart.
     */
    @BindView(R.id.layoutnone)
    LinearLayout linearlayout;
    /**
     * Shown together with the list when a load has rows, and hidden together with it when
     * getDataPage is null or empty.
     */
    @BindView(R.id.xuezhi)
    LinearLayout linearlayout1;

    /**
     * Column headers set by fillChart; their order matches the row cells s1 to s4 filled in
     * bindItem, so a change on one side needs the same change on the other.
     */
    @BindView(R.id.text11)
    TextView text11;
    @BindView(R.id.text12)
    TextView text12;
    @BindView(R.id.text13)
    TextView text13;
    @BindView(R.id.text14)
    TextView text14;

    /**
     * Selected period tab: 0 sends week, 1 sends month, and any other value sends day. It is not
     * saved in the instance state, so a recreated fragment starts again on tab 0.
     */
    int tabIndex = 0;


    /**
     * Implemented by a host activity that wants the patient header data from each load; onAttach
     * keeps the host only when it implements this.
     */
    public interface PatientInfoListener {

        void onPatientInfo(String name, String sex, String phone, String age, String url);
    }

    /**
     * Null when the host does not implement the interface and after onDetach; showData checks it
     * before each callback.
     */
    private PatientInfoListener listener;

    /**
     * 检测类型：0 血压，1 体重，3 血糖，4 体温，5 血脂
     */
    int detectionType;

    /**
     * Must be set before the first load, since onLazyLoad, fillChart and bindItem all read the
     * field. A value other than 0, 1, 3, 4 or 5 is still sent to the server but matches no case in
     * fillChart or bindItem, leaving labels, chart and row cells untouched.
     */
    public void setDetectionType(int type) {

        this.detectionType = type;
    }

    /**
     * Stores the type in a plain field rather than in the arguments bundle, which is why onCreate
     * and onSaveInstanceState carry it across recreation themselves.
     */
    public static FragmentAnomaly newInstance(int normal) {

        FragmentAnomaly temperatureFragment = new FragmentAnomaly();
        temperatureFragment.setDetectionType(normal);
        return temperatureFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment comes from its no-argument constructor with detectionType
        // 0; reading the saved value keeps, for example, type 3 instead of falling back to 0.
        if (savedInstanceState != null) {
            detectionType = savedInstanceState.getInt("detectionType", detectionType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("detectionType", detectionType);
    }

    /**
     * Calling updateTabStyles here also performs the first load through onLazyLoad, for the week
     * period since tabIndex starts at 0.
     */
    @Override
    public void initView(View rootView) {
        btn1.setVisibility(View.GONE);
        ViewHelper.setVerticalLayout(getContext(), mRecyclerView);

        ViewHelper.addDefaultDivider(getContext(), mRecyclerView);

        updateTabStyles();
    }

    /**
     * 设置Tab切换样式
     */

    private void updateTabStyles() {
        // Highlights exactly one of textView1 to textView3 and resets the other two; any tabIndex
        // other than 0 or 1 highlights textView3.
        if (tabIndex == 0) {

            textView1.setTextColor(getActivity().getResources().getColor(R.color.white));
            textView1.setBackgroundResource(R.color.left_button_color);

            textView2.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView2.setBackgroundResource(R.color.white);

            textView3.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView3.setBackgroundResource(R.color.white);

        } else if (tabIndex == 1) {

            textView3.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView3.setBackgroundResource(R.color.white);

            textView2.setTextColor(getActivity().getResources().getColor(R.color.white));
            textView2.setBackgroundResource(R.color.left_button_color);

            textView1.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView1.setBackgroundResource(R.color.white);

        } else {

            textView3.setTextColor(getActivity().getResources().getColor(R.color.white));
            textView3.setBackgroundResource(R.color.left_button_color);

            textView2.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView2.setBackgroundResource(R.color.white);

            textView1.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView1.setBackgroundResource(R.color.white);
        }
        // Every tab change refetches, so a click on textView2 sets tabIndex 1 and requests the
        // month period.
        onLazyLoad();
    }

    @Override
    public void initListener() {

        // Clicks on both buttons go through call, which casts the view and passes it to
        // onViewClick.
        ClickHelper.bindDebouncedClicks(this, btn1, btn2);

        // Each tab header only sets tabIndex and delegates; the colors and the new request both
        // follow from updateTabStyles.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 0;
                updateTabStyles();
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 1;
                updateTabStyles();
            }
        });

        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 2;
                updateTabStyles();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_anomaly;
    }


    public void onViewClick(View v) {
        switch (v.getId()) {

            // Opens ReportAnalysisActivity without passing any extras.
            case R.id.btn_1: {

                ActivityNavigator.startActivity(getContext(), ReportAnalysisActivity.class);
            }
            break;

            case R.id.btn_2: {
                // The phone number comes from the host activity's intent, not from the loaded
                // entity; a null or empty extra shows a toast and returns without opening the
                // dialog.
                if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("phone"))) {
                    ToastUtils.showShort(getActivity(), "无患者电话号码");
                    return;
                } else {
                    DialogUtils.showInterruptDialog(getActivity(), getActivity().getIntent().getStringExtra("phone"));

                }


            }
            break;
        }
    }

    @Override
    public void onLazyLoad() {

        // The cast expects the retrofit field to hold a HealthApi, the interface getServiceClass
        // names as this fragment's service.
        HealthApi healthApi = (HealthApi) retrofit;

        ArrayMap<String, Object> map = new ArrayMap<>();

        // The patient id is read from the host intent extra id on each call, so the host must have
        // started with that extra set.
        map.put("userId", getActivity().getIntent().getStringExtra("id"));

        if (tabIndex == 0) {

            map.put("type", "week");
        } else if (tabIndex == 1) {

            map.put("type", "month");
        } else {

            map.put("type", "day");
        }
        map.put("detectionType", detectionType);

        // Sent as the string false, not as a boolean.
        map.put("IfStatistics", "false");


        Observable<HttpRequestResult<YichangEntity>> observable = healthApi.getPersonalDetection(map);
        // SubscribeBefore wraps the listener; each onNext result goes straight to showData, which
        // resets the views from scratch.
        subscribeData(observable, new SubscribeBefore<YichangEntity>(FragmentAnomaly.this, new SubscriberOnNextListener<YichangEntity>() {
            @Override
            public void onNext(YichangEntity entity) {

                showData(entity);
            }
        }));
    }

    private void showData(YichangEntity entity) {

        // The abnormal and normal values are shown as the server sends them, without formatting.
        tv_anomaly_time.setText(entity.getAbnormal());

        tv_normal_time.setText(entity.getNormal());

        // Reset before fillChart, which may show linearlayout again for type 5; the list and its
        // container are shown here and hidden again below if the load has no rows.
        linearlayout.setVisibility(View.GONE);
        linearlayout1.setVisibility(View.VISIBLE);

        mRecyclerView.setVisibility(View.VISIBLE);

        // The chart uses getData while the list below uses getDataPage, so the two views can hold
        // different records.
        List<YichangEntity.data> list = entity.getData();

        fillChart(list);

        textView4.setText(entity.getStartTime() + " - " + entity.getEndTime());

        if (listener != null) {

            // A sex value of "0" maps to the first label and any other value, null included, to
            // the second; both labels keep their surrounding spaces.
            listener.onPatientInfo(entity.getName(), TextUtils.equals(entity.getSex(), "0") ? " 男 " : " 女 ", entity.getPhone(), entity.getAge(), entity.getAva());

        }


        // A null or empty getDataPage hides the list and its container instead of keeping rows
        // from an earlier load.
        if (entity.getDataPage() != null && entity.getDataPage().size() > 0) {

            // A new adapter is created for each load rather than updating the old one; convert
            // only delegates to bindItem.
            anomalyAdapter = new BaseQuickAdapter<YichangEntity.data, BaseViewHolder>
                    (R.layout.fragment_anomaly_adapter, entity.getDataPage()) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, YichangEntity.data data) {
                    bindItem(baseViewHolder, data);
                }


                protected void bindItem(BaseViewHolder viewHolder, YichangEntity.data item) {


                    // Each case writes the cells it uses, hides the rest and sets a color in both
                    // branches, so recycled row views do not keep another row's red text. A flag
                    // of "0" gives item_text_color, and any other value, null included, gives red.
                    switch (detectionType) {

                        // 血压

                        case 0: {

                            // Heart rate sits in s1 and is never colored; only s2 and s3 have
                            // abnormal flags.
                            viewHolder.setText(R.id.s1, item.getHeart_rate());
                            viewHolder.setText(R.id.s2, item.getSystolic_pressure());
                            viewHolder.setText(R.id.s3, item.getDiastolic_pressure());

                            viewHolder.setVisible(R.id.s4,false);


                            if (TextUtils.equals("0", item.getDiastolic_pressure_is_abnormal())) {

                                viewHolder.setTextColor(R.id.s3, getResources().getColor(R.color.item_text_color));//设置字体颜色

                            } else {
                                viewHolder.setTextColor(R.id.s3, getResources().getColor(R.color.red));

                            }

                            // For example, a systolic flag of "1" turns s2 red while a diastolic
                            // flag of "0" leaves s3 in the normal color.
                            if (TextUtils.equals("0", item.getSystolic_pressure_is_abnormal())) {

                                viewHolder.setTextColor(R.id.s2, getResources().getColor(R.color.item_text_color));//设置字体颜色

                            } else {
                                viewHolder.setTextColor(R.id.s2, getResources().getColor(R.color.red));

                            }
                        }

                        break;


                        case 1: {

                            // Height in s2 is never colored in this case; only the weight flag is
                            // checked.
                            viewHolder.setText(R.id.s1, item.getWeight());
                            viewHolder.setText(R.id.s2, item.getHeight());

                            viewHolder.setVisible(R.id.s3,false);
                            viewHolder.setVisible(R.id.s4,false);


                            if (TextUtils.equals("0", item.getWeight_is_abnormal())) {

                                viewHolder.setTextColor(R.id.s1, getResources().getColor(R.color.item_text_color));//设置字体颜色

                            } else {
                                viewHolder.setTextColor(R.id.s1, getResources().getColor(R.color.red));

                            }
                        }

                        break;

                        case 3: {

                            // The single-value types 3 and 4 use s1 only and hide s2 to s4.
                            viewHolder.setText(R.id.s1, item.getBlood_sugar());
                            
                            viewHolder.setVisible(R.id.s2,false);
                            viewHolder.setVisible(R.id.s3,false);
                            viewHolder.setVisible(R.id.s4,false);



                            if (TextUtils.equals("0", item.getBlood_sugar_is_abnormal())) {

                                viewHolder.setTextColor(R.id.s1, getResources().getColor(R.color.item_text_color));//设置字体颜色

                            } else {
                                viewHolder.setTextColor(R.id.s1, getResources().getColor(R.color.red));

                            }
                        }

                        break;


                        case 4:

                        {

                            viewHolder.setText(R.id.s1, item.getTemperature());

                            viewHolder.setVisible(R.id.s2,false);
                            viewHolder.setVisible(R.id.s3,false);
                            viewHolder.setVisible(R.id.s4,false);

                            if (TextUtils.equals("0", item.getTemperature_is_abnormal())) {

                                viewHolder.setTextColor(R.id.s1, getResources().getColor(R.color.item_text_color));//设置字体颜色

                            } else {
                                viewHolder.setTextColor(R.id.s1, getResources().getColor(R.color.red));

                            }
                        }
                        break;

                        // All four cells are filled, each with its own flag, in the same order as
                        // the headers text11 to text14.
                        case 5: {
                            viewHolder.setText(R.id.s1, item.getTotal_cholesterol());
                            viewHolder.setText(R.id.s2, item.getTriglyceride());
                            viewHolder.setText(R.id.s3, item.getHigh_sterol());
                            viewHolder.setText(R.id.s4, item.getLow_sterol());



                            if (TextUtils.equals("0", item.getTotal_cholesterol_is_abnormal())) {

                                viewHolder.setTextColor(R.id.s1, getResources().getColor(R.color.item_text_color));//设置字体颜色

                            } else {
                                viewHolder.setTextColor(R.id.s1, getResources().getColor(R.color.red));

                            }
                            if (TextUtils.equals("0", item.getTriglyceride_is_abnormal())) {

                                viewHolder.setTextColor(R.id.s2, getResources().getColor(R.color.item_text_color));//设置字体颜色

                            } else {
                                viewHolder.setTextColor(R.id.s2, getResources().getColor(R.color.red));

                            }
                            if (TextUtils.equals("0", item.getHigh_sterol_is_abnormal())) {

                                viewHolder.setTextColor(R.id.s3, getResources().getColor(R.color.item_text_color));//设置字体颜色

                            } else {
                                viewHolder.setTextColor(R.id.s3, getResources().getColor(R.color.red));

                            }
                            if (TextUtils.equals("0", item.getLow_sterol_is_abnormal())) {

                                viewHolder.setTextColor(R.id.s4, getResources().getColor(R.color.item_text_color));//设置字体颜色

                            } else {
                                viewHolder.setTextColor(R.id.s4, getResources().getColor(R.color.red));

                            }
                        }

                        break;
                    }


                }
            };

            // Setting a new adapter replaces the previous rows completely.
            mRecyclerView.setAdapter(anomalyAdapter);

        } else {

            linearlayout1.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);

        }


    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is kept only if it implements PatientInfoListener; any other host gets no
        // patient callbacks.
        if (activity instanceof PatientInfoListener) {
            listener = (PatientInfoListener) activity;

        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that showData skips the callback for a result that arrives after detach.
        this.listener = null;
    }


    /**
     * Sets the chart captions and the list headers for detectionType, then builds one
     * ReportFormData series per charted value, with count and money both holding the reading and
     * format holding create_time. A null or empty list calls setupLineChart with a null series
     * instead.
     */
    private void fillChart(List<YichangEntity.data> list) {

        List<ReportFormData> series1 = new ArrayList<>();
        List<ReportFormData> series2 = new ArrayList<>();
        switch (detectionType) {

            case 0: {
                textView5.setText("收缩压(mmHg)");
                textView6.setText("舒张压(mmHg)");

                text11.setText("心率(次/分)");
                text12.setText("收缩压(mmHg)");
                text13.setText("舒张压(mmHg)");
                text14.setVisibility(View.GONE);
                if (list != null && list.size() > 0) {
                    for (YichangEntity.data item : list) {
                        // 收缩压
                        ReportFormData data = new ReportFormData();

                        // Example: an item with systolic "120" and diastolic "80" adds 120.0 to
                        // series1 and 80.0 to series2 at the same create_time. A reading that is
                        // null or not numeric makes Float.valueOf throw, so no chart is set up for
                        // that load.
                        data.count = Float.valueOf(item.getSystolic_pressure()); // 收缩压

                        data.money = Float.valueOf(item.getSystolic_pressure()); // 收缩压

                        data.format = item.getCreate_time(); // 日期


                        // 舒张压
                        ReportFormData data1 = new ReportFormData();

                        data1.count = Float.valueOf(item.getDiastolic_pressure()); // 舒张压

                        data1.money = Float.valueOf(item.getDiastolic_pressure()); // 舒张压

                        data1.format = item.getCreate_time(); // 日期


                        // Both series receive one point per item in the same order, which keeps
                        // them aligned by index.
                        series1.add(data);
                        series2.add(data1);
                    }

                    ChartHelper.setupLineChart(mLineChart, 1, 1, "", series1, series2);
                } else {
                    // Empty data still reaches setupLineChart, with null passed as the series
                    // argument.
                    ChartHelper.setupLineChart(mLineChart, 1, 1, null);

                }
            }
            break;


            // Unlike the other cases this one has no braces; its two series are weight and height.
            case 1:
                textView5.setText("体重(kg)");
                textView6.setText("身高(cm)");

                text11.setText("体重(kg)");
                text12.setText("身高(cm)");
                text13.setVisibility(View.GONE);
                text14.setVisibility(View.GONE);
                if (list != null && list.size() > 0) {
                    for (YichangEntity.data item : list) {

                        ReportFormData data = new ReportFormData();

                        data.count = Float.valueOf(item.getWeight()); // 体重

                        data.money = Float.valueOf(item.getWeight()); // 体重

                        data.format = item.getCreate_time(); // 日期


                        ReportFormData data1 = new ReportFormData();

                        data1.count = Float.valueOf(item.getHeight()); // 身高

                        data1.money = Float.valueOf(item.getHeight()); // 身高

                        data1.format = item.getCreate_time(); // 日期


                        series1.add(data);
                        series2.add(data1);
                    }
                    ChartHelper.setupLineChart(mLineChart, 1, 1, "", series1, series2);
                } else {
                    ChartHelper.setupLineChart(mLineChart, 1, 1, null);

                }
                break;

            case 3: {


                textView5.setText("空腹血糖(mmol/L)");
                // This type charts one series, so linver is hidden and only text11 stays as a list
                // header; type 4 below does the same.
                linver.setVisibility(View.GONE);
                text11.setText("空腹血糖(mmol/L)");
                text12.setVisibility(View.GONE);
                text13.setVisibility(View.GONE);
                text14.setVisibility(View.GONE);
                if (list != null && list.size() > 0) {

                    for (YichangEntity.data item : list) {
                        // 血糖
                        ReportFormData data = new ReportFormData();

                        data.count = Float.valueOf(item.getBlood_sugar()); // 血糖

                        data.format = item.getCreate_time(); // 日期

                        data.money = Float.valueOf(item.getBlood_sugar()); // 血糖

                        series1.add(data);
                    }
                    ChartHelper.setupLineChart(mLineChart, 1, 1, "", series1);
                } else {
                    ChartHelper.setupLineChart(mLineChart, 1, 1, null);

                }
            }
            break;

            case 4: {

                textView5.setText("体温(℃)");
                linver.setVisibility(View.GONE);
                text11.setText("体温(℃)");
                text12.setVisibility(View.GONE);
                text13.setVisibility(View.GONE);
                text14.setVisibility(View.GONE);

                if (list != null && list.size() > 0) {

                    for (YichangEntity.data item : list) {
                        // 体温
                        ReportFormData data = new ReportFormData();

                        data.count = Float.valueOf(item.getTemperature()); // 体温

                        data.format = item.getCreate_time(); // 日期

                        data.money = Float.valueOf(item.getTemperature()); // 体温

                        series1.add(data);
                    }


                    ChartHelper.setupLineChart(mLineChart, 1, 1, "", series1);
                } else {
                    ChartHelper.setupLineChart(mLineChart, 1, 1, null);

                }
            }

            break;

            case 5: {

// 总胆固醇

                textView5.setText("总胆(mmol/L)");

                textView6.setText("甘油(mmol/L)");
                text11.setText("总胆\n(mmol/L)");
                text12.setText("甘油\n(mmol/L)");
                text13.setText("高密\n(mmol/L)");
                text14.setText("低密\n(mmol/L)");

                // showData hid linearlayout just before calling this method, and type 5 is the
                // only case that shows it again.
                linearlayout.setVisibility(View.VISIBLE);


                // Type 5 needs four aligned series, so series3 and series4 exist only in this
                // case.
                List<ReportFormData> series3 = new ArrayList<>();
                List<ReportFormData> series4 = new ArrayList<>();

                if (list != null && list.size() > 0) {

                    for (YichangEntity.data item : list) {
                        // 总胆
                        ReportFormData data = new ReportFormData();

                        data.count = Float.valueOf(item.getTotal_cholesterol()); // 总胆
                        data.format = item.getCreate_time(); // 日期
                        data.money = Float.valueOf(item.getTotal_cholesterol()); // 总胆

                        // 甘油
                        ReportFormData data1 = new ReportFormData();

                        data1.count = Float.valueOf(item.getTriglyceride()); // 甘油
                        data1.format = item.getCreate_time(); // 日期
                        data1.money = Float.valueOf(item.getTriglyceride()); // 甘油


                        // 高密
                        ReportFormData data2 = new ReportFormData();

                        data2.count = Float.valueOf(item.getHigh_sterol()); // 高密
                        data2.format = item.getCreate_time(); // 日期
                        data2.money = Float.valueOf(item.getHigh_sterol()); // 高密


                        // 低密
                        ReportFormData data3 = new ReportFormData();

                        data3.count = Float.valueOf(item.getLow_sterol()); // 低密
                        data3.format = item.getCreate_time(); // 日期
                        data3.money = Float.valueOf(item.getLow_sterol()); // 低密


                        series1.add(data);
                        series2.add(data1);
                        series3.add(data2);
                        series4.add(data3);
                    }


                    // Passes the four lines in header order: total cholesterol, triglyceride, high
                    // sterol and low sterol.
                    ChartHelper.setupLineChart(mLineChart, 1, 1, "", series1, series2, series3, series4);
                } else {
                    ChartHelper.setupLineChart(mLineChart, 1, 1, null);

                }
            }
            break;

        }
    }

    @Override
    public void call(Object o) {
        // Relies on ClickHelper passing the clicked View; any other object would fail the cast.
        onViewClick((View) o);
    }

    @Override
    public Class<?> getServiceClass() {
        // Names the Retrofit service interface; onLazyLoad casts the retrofit field to this type.
        return HealthApi.class;
    }
}
