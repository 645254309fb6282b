/*
 * Two-step date range picker. The user picks a start date on the first tab and confirms, is moved
 * to the second tab, then picks and confirms an end date; both dates go back as the "dateContent"
 * and "dateContent1" extras. Three numeric wheels (years 1916 to the current year, months, days)
 * keep the shared year, month and day fields current through onChanged. The day range is
 * recomputed for each year or month. initDate swaps in a second inflated copy of the layout whose
 * wheels were bound, and selectedTab decides what confirm does.
 */
package com.solrevik.doctor.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.wheel.WheelConstants;
import com.solrevik.doctor.view.wheel.OnWheelChangedListener;
import com.solrevik.doctor.view.wheel.WheelView;
import com.solrevik.doctor.view.wheel.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 快捷选择日期
 */

public class CustomDatePickerActivity extends Activity implements

        View.OnClickListener, OnWheelChangedListener {

    private static final String TAG = CustomDatePickerActivity.class.getSimpleName();
    private View pickerView;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private Button cancelButton;
    private Button confirmButton;

    private LayoutInflater inflater;

    private NumericWheelAdapter yearAdapter;
    private NumericWheelAdapter monthAdapter;
    private NumericWheelAdapter dayAdapter;

    private int year;
    private int month;
    private int day;

    protected int enterAnimRes;
    protected int exitAnimRes;

    private ImageView cursorView;
    private TextView tab1, tab2;

    /**
     * Left margin that centres the cursor image under the first tab; set in initCursor.
     */
    private int cursorOffset;
    private int cursorWidth;    // 动画图片宽度

    /**
     * 保存当前选中的选项卡
     */
    private int selectedTab;



    private TextView startDateView;
    private TextView endDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_datepicker_select);
        TypedArray windowAnim = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimStyle = windowAnim.getResourceId(0, 0);
        windowAnim.recycle();
        TypedArray windowAnimations = getTheme().obtainStyledAttributes(windowAnimStyle,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        enterAnimRes = windowAnimations.getResourceId(0, 0);
        exitAnimRes = windowAnimations.getResourceId(1, 0);
        windowAnimations.recycle();

        // Any value other than -1 under the "witch" extra switches to a light status bar with the
        // back_clinit colour; without the extra the status bar is left as it is.
        int witch = getIntent().getIntExtra("witch", -1);
        if (witch != -1)
            StatusBarUtils.with(this).setLightStatusBar(true)
                    .applyWithColor(
                            ResourceUtils.getColorCompat(this, R.color.back_clinit));

        // Order matters. The wheels come from the inflated copy, and initDate then makes that copy
        // the content view. initCursor must run before any TabClickListener is built, because each
        // listener reads cursorOffset and cursorWidth when it is constructed.
        initPickerViews();
        bindListeners();
        initDate();

        initCursor();

        // Looked up after initDate, so these views belong to pickerView, the layout now on screen.
        tab1 = (TextView) findViewById(R.id.text1);
        tab2 = (TextView) findViewById(R.id.text2);

        startDateView = (TextView) findViewById(R.id.kk1);
        endDateView = (TextView) findViewById(R.id.kk2);

        tab1.getPaint().setFakeBoldText(true);
        tab2.getPaint().setFakeBoldText(false);

        tab1.setOnClickListener(new TabClickListener(0));
        tab2.setOnClickListener(new TabClickListener(1));

        tab1.setTextColor(getResources().getColor(R.color.left_button_color));
        tab2.setTextColor(getResources().getColor(R.color.black));
        // layout1 and layout2 share the tab listeners, but TabClickListener acts only on the text1
        // and text2 ids.
        findViewById(R.id.layout1).setOnClickListener(new TabClickListener(0));
        findViewById(R.id.layout2).setOnClickListener(new TabClickListener(1));
    }

    /**
     * 初始化选项卡下方的游标
     */
    private void initCursor() {
        cursorView = (ImageView) findViewById(R.id.cursor);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clinit_detail_tab_curosr);
        cursorWidth = bitmap.getWidth();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;
        // Example: a 1080 px wide screen and a 100 px cursor give (540 - 100) / 2 = 220, centring
        // the cursor in the left half.
        cursorOffset = (screenW / 2 - cursorWidth) / 2;         // 游标在选项卡内的偏移量

        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorView.setImageMatrix(matrix);
    }

    /**
     * 初始化视图
     */

    private void initPickerViews() {
        inflater = LayoutInflater.from(this);
        // A second inflation of the layout already set in onCreate; its views become visible only
        // when initDate calls setContentView(pickerView).
        pickerView = inflater.inflate(R.layout.custom_datepicker_select, null);

        yearWheel = (WheelView) pickerView.findViewById(R.id.year);
        monthWheel = (WheelView) pickerView.findViewById(R.id.month);
        dayWheel = (WheelView) pickerView.findViewById(R.id.day);
        cancelButton = (Button) pickerView.findViewById(R.id.btn_cancle);
        confirmButton = (Button) pickerView.findViewById(R.id.btn_confirm);


        yearWheel.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0x3FFFFFFF);
        monthWheel.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0x3FFFFFFF);
        dayWheel.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0x3FFFFFFF);
    }

    /**
     * 绑定监听
     */

    private void bindListeners() {
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 初始化日期控件数据
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();

        this.year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based; month is kept 1-based throughout, so March is 3.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);

        int currentMonth = month;
        int currentDay = day;

        // All three wheels are built for the current date before their positions are set.
        initWheels(WheelConstants.YEAR, year, month);

        initWheels(WheelConstants.MONTH, year, month);

        initWheels(WheelConstants.DAY, year, month);


        // Wheel indices are offsets from each range start: year 2024 is index 2024 - 1916 = 108,
        // and month 3 and day 5 are indices 2 and 4.
        yearWheel.setCurrentItem(year - 1916);
        monthWheel.setCurrentItem(currentMonth - 1);
        dayWheel.setCurrentItem(currentDay - 1);


        yearWheel.setVisibleItems(5);
        monthWheel.setVisibleItems(5);
        dayWheel.setVisibleItems(5);
        // Replaces the layout set in onCreate with pickerView, whose wheels were configured above.
        setContentView(pickerView);
    }

    /**
     * 初始化滚轮选项
     *
     * @param wheelType 滚轮类型（年、月、日）
     * @param year      年份上限
     * @param month     月份
     */

    private void initWheels(int wheelType, int year, int month) {
        if (wheelType == WheelConstants.YEAR) {
            // The range ends at the passed year, which is the current one, so future years cannot
            // be picked.
            yearAdapter = new NumericWheelAdapter(this, 1916, year);
            yearAdapter.setLabel(getResources().getString(R.string.year_string));
            yearWheel.setViewAdapter(yearAdapter);
            yearWheel.setCyclic(false);
        } else if (wheelType == WheelConstants.MONTH) {
            monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
            monthAdapter.setLabel(getResources().getString(R.string.month_string));
            monthWheel.setViewAdapter(monthAdapter);
            // The month and day wheels wrap around; the year wheel does not.
            monthWheel.setCyclic(true);
        } else if (wheelType == WheelConstants.DAY) {
            // Days run from 1 to the length of the month stored in the fields, which initDate set
            // before this call.
            dayAdapter = new NumericWheelAdapter(this, 1, DateUtils.getDaysInMonth(this.year, this.month), "%02d");
            dayAdapter.setLabel(getResources().getString(R.string.day_string));
            dayWheel.setViewAdapter(dayAdapter);
            dayWheel.setCyclic(true);
        }
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == yearWheel) {
            // Each branch re-reads all three positions and converts the indices back: year = index
            // + 1916, and month and day = index + 1.
            this.year = wheel.getCurrentItem() + 1916;
            this.month = monthWheel.getCurrentItem() + 1;
            this.day = dayWheel.getCurrentItem() + 1;

            yearWheel.setViewAdapter(yearAdapter);
            updateDays();
        } else if (wheel == monthWheel) {
            this.year = yearWheel.getCurrentItem() + 1916;
            this.month = wheel.getCurrentItem() + 1;
            this.day = dayWheel.getCurrentItem() + 1;

            monthWheel.setViewAdapter(monthAdapter);
            updateDays();
        } else if (wheel == dayWheel) {
            this.year = yearWheel.getCurrentItem() + 1916;
            this.month = monthWheel.getCurrentItem() + 1;
            this.day = wheel.getCurrentItem() + 1;

            dayAdapter.setMaxValue(DateUtils.getDaysInMonth(this.year, this.month));
            dayWheel.setViewAdapter(dayAdapter);
        }

        if (LogUtils.isDebug()) {
            LogUtils.debug(TAG, "当前选中日期为:" + this.year + "," + this.month + "," + this.day);
        }
    }

    /**
     * Sets the day range to the DateUtils month length for the current year and 1-based month, and
     * clamps the day if it now lies past the end. Example: with 31 selected, a switch to a 30-day
     * month sets day 30 and moves the wheel to index 29.
     */
    private void updateDays() {
        int maxDay = DateUtils.getDaysInMonth(this.year, this.month);
        dayAdapter.setMaxValue(maxDay);
        dayWheel.setViewAdapter(dayAdapter);
        if (this.day > maxDay) {
            this.day = maxDay;
            dayWheel.setCurrentItem(maxDay - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                Intent intent = getIntent();


                if (selectedTab == 0) {

                    // Zero-pads month and day: year 2024, month 3 and day 5 give "2024-03-05".
                    String monthStr = "";
                    String dayStr = "";
                    monthStr = month + "";
                    if (month < 10) {
                        monthStr = "0" + month;
                    }
                    dayStr = day + "";
                    if (day < 10) {
                        dayStr = "0" + day;
                    }
                    startDateView.setText(year + "-" + monthStr + "-" + dayStr);

                    // Simulates a tap on the second tab, which sets selectedTab to 1 and slides
                    // the cursor across, so the next confirm picks the end date.
                    tab2.performClick();

                } else if (selectedTab == 1) {

                    // The end date can be confirmed only once a start date is shown.
                    if (TextUtils.isEmpty(startDateView.getText().toString())) {
                        Toast.makeText(CustomDatePickerActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String monthStr = "";
                    String dayStr = "";
                    monthStr = month + "";
                    if (month < 10) {
                        monthStr = "0" + month;
                    }
                    dayStr = day + "";
                    if (day < 10) {
                        dayStr = "0" + day;
                    }

                    endDateView.setText(year + "-" + monthStr + "-" + dayStr);
                    // The end date is written into its view first, so both extras are read back
                    // from the displayed text.
                    intent.putExtra("dateContent", startDateView.getText().toString());
                    intent.putExtra("dateContent1", endDateView.getText().toString());

                    setResult(RESULT_OK, intent);

                    finish();
                }

                break;
            case R.id.btn_cancle:
                // Cancel closes without setting a result, so the caller gets the default canceled
                // result.
                finish();
                break;
        }
    }

    /**
     * 选项卡点击监听器
     */



    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;
        /**
         * Captured once per listener at construction. In the example above it is 220 * 2 + 100 =
         * 540 px, half the screen width, which is the distance between the cursor positions under
         * the two tabs.
         */
        int cursorStartX = cursorOffset * 2 + cursorWidth;
        /**
         * Kept across clicks on the same listener; it stays null until a tab's text is clicked.
         */
        Animation cursorAnimation = null;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text1) {
                selectedTab = 0;
                tab1.getPaint().setFakeBoldText(true);
                tab2.getPaint().setFakeBoldText(false);
                // Slides the cursor from the second-tab position back to the first.
                cursorAnimation = new TranslateAnimation(cursorStartX, 0, 0, 0);
                tab1.setTextColor(getResources().getColor(R.color.left_button_color));
                tab2.setTextColor(getResources().getColor(R.color.black));

            } else if (v.getId() == R.id.text2) {
                selectedTab = 1;
                tab1.getPaint().setFakeBoldText(false);
                tab2.getPaint().setFakeBoldText(true);
                cursorAnimation = new TranslateAnimation(0, cursorStartX, 0, 0);
                tab1.setTextColor(getResources().getColor(R.color.black));
                tab2.setTextColor(getResources().getColor(R.color.left_button_color));
            }

            // 只有点击选项卡文字时才移动游标
            if (cursorAnimation != null) {
                // Fill-after keeps the cursor drawn at its end position once the 300 ms animation
                // stops, since the view itself is not moved.
                cursorAnimation.setFillAfter(true);
                cursorAnimation.setDuration(300);
                cursorView.startAnimation(cursorAnimation);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the theme's close animations read in onCreate.
        overridePendingTransition(enterAnimRes, exitAnimRes);
    }
}
