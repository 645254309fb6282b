/*
 * Lets the user pick a date on three wheels and sends it back to the calling screen. The year
 * wheel runs from 1916 to the current year and does not wrap; the month (1–12) and day wheels wrap
 * around. Setup runs in a fixed order: the wheels are built first, then their listeners are
 * attached, then adapters and starting positions are set to today. Each wheel change reads all
 * three wheel indices back into selectedYear, selectedMonth and selectedDay and resizes the day
 * range. Confirm puts a year-month-day string on the starting intent under "dateContent" and sets
 * RESULT_OK.
 */
package com.solrevik.doctor.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solrevik.doctor.view.wheel.OnWheelChangedListener;
import com.solrevik.doctor.view.wheel.WheelView;
import com.solrevik.doctor.view.wheel.adapter.NumericWheelAdapter;
import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.wheel.WheelConstants;

import java.util.Calendar;

public class CustomDatePickerActivity extends Activity implements
		View.OnClickListener, OnWheelChangedListener {

	private static final String TAG = CustomDatePickerActivity.class
			.getSimpleName();

	private LayoutInflater inflater;
	private View datePickerView;
	private WheelView yearWheel, monthWheel, dayWheel;
	private Button confirmButton, cancelButton;

	private NumericWheelAdapter dayAdapter, yearAdapter, monthAdapter;

	/**
	 * These hold calendar values, not wheel indices. Month is 1–12, while Calendar.MONTH counts
	 * from 0.
	 */
	private int selectedYear, selectedMonth, selectedDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_datepicker_select);

		initViews();
		initListeners();
		// initDate sets adapters on the wheels, so it has to run after initViews has created them.
		initDate();
	}

	private void initViews() {
		inflater = LayoutInflater.from(this);

		// The wheels and buttons are looked up on this separately inflated tree, which initDate
		// later sets as the content view.
		datePickerView = inflater.inflate(R.layout.custom_datepicker_select,
				null);

		yearWheel = (WheelView) datePickerView.findViewById(R.id.year);
		monthWheel = (WheelView) datePickerView.findViewById(R.id.month);
		dayWheel = (WheelView) datePickerView.findViewById(R.id.day);

		cancelButton = (Button) datePickerView.findViewById(R.id.btn_cancle);
		confirmButton = (Button) datePickerView.findViewById(R.id.btn_confirm);
	}

	private void initListeners() {
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void initDate() {
		Calendar calendar = Calendar.getInstance();

		selectedYear = calendar.get(Calendar.YEAR);
		selectedMonth = calendar.get(Calendar.MONTH) + 1;
		selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

		/**
		 * 初始化三个refer
		 */
		setupWheel(WheelConstants.YEAR, selectedYear, selectedMonth);
		// The DAY branch reads the selectedYear and selectedMonth fields set just above, so the
		// first day range matches the current month.
		setupWheel(WheelConstants.MONTH, selectedYear, selectedMonth);
		setupWheel(WheelConstants.DAY, selectedYear, selectedMonth);

		/**
		 * 初始化显示
		 */

		// 初始显示当前日期
		yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - 1916);
		// Calendar's 0-based month is already the wheel index, because the month adapter starts at
		// 1.
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		// Day d sits at index d − 1.
		dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		// 设置每个滚轮显示的个数
		yearWheel.setVisibleItems(5);
		monthWheel.setVisibleItems(5);
		dayWheel.setVisibleItems(5);

		// 设置添加view
		setContentView(datePickerView);
	}

	private void setupWheel(int refer, int selectYear, int selectMonth) {
		if (refer == WheelConstants.YEAR) {
			// Index 0 is 1916 and the last index is the year passed in, so setCurrentItem(year −
			// 1916) above lands on that year.
			this.yearAdapter = new NumericWheelAdapter(this,
					1916, selectYear);
			yearAdapter.setLabel(this.getResources().getString(
					R.string.year_string));
			yearWheel.setViewAdapter(this.yearAdapter);

			yearWheel.setCyclic(false);
		} else if (refer == WheelConstants.MONTH) {
			this.monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
			monthAdapter.setLabel(this.getResources().getString(
					R.string.month_string));
			monthWheel.setViewAdapter(this.monthAdapter);

			monthWheel.setCyclic(true);
		} else if (refer == WheelConstants.DAY) {
			// 天数按当前选中的年月计算
			this.dayAdapter = new NumericWheelAdapter(this, 1, DateUtils.getDaysInMonth(selectedYear, selectedMonth), "%02d");
			dayAdapter.setLabel(this.getResources().getString(
					R.string.day_string));
			this.dayWheel.setViewAdapter(this.dayAdapter);

			dayWheel.setCyclic(true);
		}

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == yearWheel) {
			// 滚轮下标从0开始
			selectedYear = wheel.getCurrentItem() + 1916;
			selectedMonth = monthWheel.getCurrentItem() + 1;
			selectedDay = dayWheel.getCurrentItem() + 1;
			yearWheel.setViewAdapter(yearAdapter);
			// Changing the year or month can shorten the month, so the day range is rebuilt and
			// the day may be pulled back.
			updateDays();
		} else if (wheel == monthWheel) {
			selectedYear = yearWheel.getCurrentItem() + 1916;
			selectedMonth = wheel.getCurrentItem() + 1;
			selectedDay = dayWheel.getCurrentItem() + 1;
			monthWheel.setViewAdapter(monthAdapter);
			updateDays();
		} else if (wheel == dayWheel) {
			selectedYear = yearWheel.getCurrentItem() + 1916;
			selectedMonth = monthWheel.getCurrentItem() + 1;
			selectedDay = wheel.getCurrentItem() + 1;
			// The day range is recomputed here and in the year and month branches, using the year and month just read.
			dayAdapter.setMaxValue(DateUtils.getDaysInMonth(
					selectedYear, selectedMonth));
			dayWheel.setViewAdapter(dayAdapter);
		}

		if (LogUtils.isDebug()) {
			LogUtils.debug(TAG, "当前选中日期为:" + selectedYear + "," + selectedMonth + ","
					+ selectedDay);
		}
	}

	// 按所选年月重设天数，超出的日子退到月末
	private void updateDays() {
		// For example, with day 31 selected and a month whose count is 30, selectedDay becomes 30
		// and the wheel moves to index 29. A day already in range is kept.
		int maxDay = DateUtils.getDaysInMonth(selectedYear, selectedMonth);
		dayAdapter.setMaxValue(maxDay);
		dayWheel.setViewAdapter(dayAdapter);
		if (selectedDay > maxDay) {
			selectedDay = maxDay;
			dayWheel.setCurrentItem(maxDay - 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			// Finishing without setResult means the caller receives RESULT_CANCELED.
			finish();
			break;
		case R.id.btn_confirm:
			// 把选中的日期返回给调用界面
			Intent intent = getIntent();
			StringBuilder dateContent = new StringBuilder();
			// Month and day are not zero-padded here, unlike the wheel labels, so month 3 and day
			// 5 give "-3-5" after the year.
			dateContent.append(selectedYear).append("-")
					.append(selectedMonth).append("-")
					.append(selectedDay);
			intent.putExtra("dateContent",
					dateContent.toString());
			setResult(RESULT_OK, intent);

			finish();
			break;
		default:
			break;
		}
	}

}
