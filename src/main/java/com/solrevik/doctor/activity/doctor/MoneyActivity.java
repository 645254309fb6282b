/*
 * Shows an income summary, either the organization's or the doctor's own, picked by the int extra
 * "from" (1, the default, means organization). Each onResume clears the list and requests the
 * income again through FragmentClinitApi. The reply fills three amount fields, and its list of
 * income types feeds both the RecyclerView adapter and a donut pie chart of each type's share. A
 * random color is stored on each item before the chart is drawn, and the slices take their colors
 * from the items. When the screen was opened with from_jpush, both toolbar back and the hardware
 * back key relaunch MainActivity as a fresh task.
 */
package com.solrevik.doctor.activity.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.RxView;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.MoneyAdapter;
import com.solrevik.doctor.data.common.DoctorInComeTypeVo;
import com.solrevik.doctor.data.common.OrganizationInComeVo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.functions.Action1;

public class MoneyActivity extends BaseRequestActivity implements View.OnClickListener {
    @BindView(R.id.chart1)
    PieChart mChart;
    @BindView(R.id.tixianlayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.lv_mycount)
    XRecyclerView mLvMyAccount;
    FragmentClinitApi clinitApi;

    @BindView(R.id.fdsfsdfsdfsdfsdfdfs)
    TextView textView;
    @BindView(R.id.dsadasdsadasd)
    TextView textView1;
    @BindView(R.id.dadwdwdwd)
    TextView textView2;

    MoneyAdapter adapter;

    protected Typeface regularTypeface;
    protected Typeface lightTypeface;

    /**
     * 1 selects organization income and any other value the doctor's own; onClick also forwards it
     * to the screens it opens.
     */
    int sourceType = 1;

    @Override
    public Class<?> getApiClass() {
        return FragmentClinitApi.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_money_layout;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        // Must be read before any request, since loadIncome picks its endpoint from it.
        sourceType = getIntent().getIntExtra("from", 1);
        if (sourceType == 1) {
            setToolbarTitle("机构收入");
        } else {
            setToolbarTitle("我的收入");
        }
        clinitApi = (FragmentClinitApi) this.api;
        // Created here because loadIncome's pre-subscribe action shows it.
        loadingDialog = new LoadingDialog(this);
        mRightButton.setText("明细");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mLvMyAccount.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mLvMyAccount.setPullRefreshEnabled(true);
        mLvMyAccount.setLoadingMoreEnabled(false);
        mLvMyAccount.setLoadingMoreEnabled(false);
        mLvMyAccount.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        // Adds a one-pixel divider between rows.
        mLvMyAccount.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept)).setSize(1).build());
        mLvMyAccount.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mLvMyAccount.setArrowImageView(R.drawable.xlistview_arrow);
        adapter = new MoneyAdapter(R.layout.ddddddd_item);
        mLvMyAccount.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bindIncome appends rather than replaces, so clearing before each reload stops items from
        // doubling when the user returns to this screen.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        loadIncome();
    }

    private void loadIncome() {
        // Both endpoints take the user map and their reply is read as OrganizationInComeVo. The
        // Action0 shows the loading dialog before the request is subscribed.
        subscribeData(sourceType == 1 ? clinitApi.getIncomePageInfo(MapFactory.getUserMap(this)) : clinitApi.getDoctorIncomeStatistics(MapFactory.getUserMap(this)), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                bindIncome((OrganizationInComeVo) o);
            }

            public void bindIncome(OrganizationInComeVo data) {
                // A null reply only shows a toast; the amount fields keep their previous text.
                if (data == null) {
                    ToastUtils.showShort(MoneyActivity.this, "收入信息获取失败");
                    return;
                }
                textView.setText(data.getBalance());
                textView1.setText(data.getAvailableash());
                textView2.setText(data.getAccumulatedIncome());

                // Both views are shown here and hidden again below when the list is null or empty.
                mLvMyAccount.setVisibility(View.VISIBLE);
                mChart.setVisibility(View.VISIBLE);
                if (data.getList() != null && data.getList().size() > 0) {
                    float sum_money = 0f;
                    for (DoctorInComeTypeVo dent : data.getList()) {
                        // Each item gets random color channels from 0 to 255. fillPieChart reads
                        // them back as slice colors, and they change on every reload.
                        Random random = new Random();
                        dent.setR(random.nextInt(256));
                        dent.setG(random.nextInt(256));
                        dent.setB(random.nextInt(256));
                        // Empty amounts become "0" so the sum and fillPieChart can parse every
                        // item; any other text must parse as a float.
                        if (TextUtils.isEmpty(dent.getAmount())) {
                            dent.setAmount("0");
                        }
                        // Example: amounts "30", "" and "70" give a sum of 100 once the blank
                        // becomes 0.
                        sum_money = Float.parseFloat(dent.getAmount()) + sum_money;
                    }
                    adapter.addItems(data.getList());
                    adapter.notifyDataSetChanged();
                    // The sum is the total that fillPieChart divides by to get each slice's share.
                    setupPieChart(data.getList(), sum_money);
                } else {
                    mLvMyAccount.setVisibility(View.GONE);
                    mChart.setVisibility(View.GONE);
                }

            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });

    }

    private void setupPieChart(List<DoctorInComeTypeVo> data, float origin) {
        // Typefaces are loaded from assets on every chart refresh. lightTypeface must be set
        // before fillPieChart, which applies it to value labels.
        regularTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        // With percent values on, each slice is shown as a percentage of the whole, matching the
        // PercentFormatter set in fillPieChart.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // The hole takes 58% of the radius, with a translucent ring out to 61%, which gives the
        // donut shape.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(false);
        mChart.setRotationAngle(0f);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setDrawEntryLabels(false);

        // Data is set before animateY so the animation has entries to grow.
        fillPieChart(data, origin);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // The legend is hidden, and with entry labels also off, slices carry no names on the
        // chart.
        l.setEnabled(false);

        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTypeface(regularTypeface);
        mChart.setEntryLabelTextSize(12f);
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        mRelativeLayout.setOnClickListener(this);
        resetBackClick();
        // throttleFirst lets the first tap through and drops further taps within one second, so
        // the back action cannot run twice in quick succession.
        RxView.clicks(mBackTextView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                handleBackClick((View) o);
            }

            public void handleBackClick(View view) {
                // With from_jpush set, MainActivity starts with NEW_TASK and CLEAR_TASK, clearing
                // the existing task so MainActivity is left as its root after this screen
                // finishes.
                if (getIntent() != null) {
                    boolean isFromJpush = getIntent().getBooleanExtra("from_jpush", false);
                    if (isFromJpush) {
                        Intent intent = new Intent();
                        intent.setClass(MoneyActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
                MoneyActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same rule as toolbar back. Returning true consumes the event
        // so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent() != null) {
                boolean isFromJpush = getIntent().getBooleanExtra("from_jpush", false);
                if (isFromJpush) {
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    this.finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.save_button:
                intent.setClass(this, MoneyRecodeActivity.class);
                intent.putExtra("from", sourceType);
                startActivity(intent);
                break;
            case R.id.tixianlayout:
                intent.setClass(this, TixianMoneyActivity.class);
                intent.putExtra("from", sourceType);
                // Passes the text currently shown in textView1, the available cash set by
                // bindIncome, not a freshly fetched value.
                intent.putExtra("money", textView1.getText().toString());
                startActivity(intent);
                break;
        }
    }

    private void fillPieChart(List<DoctorInComeTypeVo> data, float total) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (DoctorInComeTypeVo vo : data) {
            // Each slice is that item's share of the total. For example, amounts 30 and 70 give
            // 0.3 and 0.7.
            entries.add(new PieEntry(Float.parseFloat(vo.getAmount()) / total));
        }
        // If every amount is "0" there are no shares to draw, so the chart shows its empty state.
        if (total == 0f) {
            mChart.clear();
            return;
        }
        // The label is left empty, since the legend is hidden.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors are added in list order, so slice i uses item i's stored color.
        for (DoctorInComeTypeVo vo : data) {
            colors.add(Color.rgb(vo.getR(), vo.getG(), vo.getB()));
        }
        dataSet.setColors(colors);
        PieData data1 = new PieData(dataSet);
        data1.setValueFormatter(new PercentFormatter());
        data1.setValueTextSize(11f);
        data1.setValueTextColor(0);
        data1.setValueTypeface(lightTypeface);
        mChart.setData(data1);
        // Clears any highlighted slice before the redraw.
        mChart.highlightValues(null);
        mChart.invalidate();
    }
}
