/*
 * Popup for picking a date and minute from wheels. The constructor splits a 14-digit
 * yyyyMMddHHmmss string into six numbers and builds year, month, day, hour and minute wheels
 * preset to those numbers; the seconds wheel is hidden. Each wheel shows an index, and the code
 * turns it back into a value: year index plus the current year, month and day index plus one. When
 * any wheel stops scrolling, the day wheel is rebuilt for the selected year and month. Pressing
 * confirm stores a formatted string and dismisses the popup; the caller then reads
 * getSelectedDate.
 */
package com.solrevik.doctor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.wheel.OnWheelScrollListener;
import com.solrevik.doctor.view.wheel.WheelView;
import com.solrevik.doctor.view.wheel.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * Popup for picking a date and time.
 */
@SuppressLint("ViewConstructor")
public class DatePickerPopup extends PopupWindow {
	private Context context;
	/** Initially selected date, format yyyyMMddHHmmss */
	private String initialDate;
	private LayoutInflater inflater;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private WheelView secondWheel;
	private TextView sureView;
	private TextView cancelView;
	private View contentView;

	/**
	 * Year of the first item on the year wheel; index 0 is this year.
	 */
	private int currentYear;
	private int currentMonth;

	/** The date finally chosen */
	private String selectedDate;
	/** Year, month, day, hour, minute, second of the initial date */
	private int[] dateParts;
	/**
	 * Refreshes the day wheel whenever a wheel changes, so the number of days
	 * follows the selected year and month.
	 */
	OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Turns wheel indices back into values. In 2024, year index 2 gives 2026 and month
			// index 0 gives January (1).
			int year_num = yearWheel.getCurrentItem() + currentYear;
			int month_num = monthWheel.getCurrentItem() + 1;

			// Runs after any wheel stops, not only year or month, so the day count always follows
			// the current year and month.
			updateDayWheel(year_num, month_num);

		}
	};

	/** initialDate is the initially selected date, format yyyyMMddHHmmss */
	public DatePickerPopup(Context context, String initialDate) {
		this.context = context;
		this.initialDate = initialDate;

		dateParts = new int[6];
		// The input needs at least 14 digits. A shorter string throws
		// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. For
		// example, "20240229133000" gives 2024, 2, 29, 13, 30, 0.
		dateParts[0] = Integer.valueOf(initialDate.substring(0, 4));
		dateParts[1] = Integer.valueOf(initialDate.substring(4, 6));
		dateParts[2] = Integer.valueOf(initialDate.substring(6, 8));
		dateParts[3] = Integer.valueOf(initialDate.substring(8, 10));
		dateParts[4] = Integer.valueOf(initialDate.substring(10, 12));
		dateParts[5] = Integer.valueOf(initialDate.substring(12, 14));

		this.inflater = LayoutInflater.from(context);
		initViews();

	}

	private void initViews() {
		contentView = inflater.inflate(R.layout.e_wheel_date_picker, null);
		yearWheel = (WheelView) contentView.findViewById(R.id.year);
		monthWheel = (WheelView) contentView.findViewById(R.id.month);
		dayWheel = (WheelView) contentView.findViewById(R.id.day);
		hourWheel = (WheelView) contentView.findViewById(R.id.time);
		minuteWheel = (WheelView) contentView.findViewById(R.id.min);
		secondWheel = (WheelView) contentView.findViewById(R.id.sec);
		// Seconds get no wheel, so the confirmed text carries no seconds.
		secondWheel.setVisibility(View.GONE);
		cancelView = (TextView) contentView.findViewById(R.id._tv_cancel);
		sureView = (TextView) contentView.findViewById(R.id._tv_sure);

		setupWheels();

	}

	private void setupWheels() {
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1.
		currentMonth = calendar.get(Calendar.MONTH) + 1;

		// Year: the current year and the five following
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				this.context, currentYear, currentYear + 5);
		numericWheelAdapter1.setLabel("年");
		yearWheel.setViewAdapter(numericWheelAdapter1);
		// A cyclic wheel wraps around, so scrolling past the sixth year returns to the current
		// year.
		yearWheel.setCyclic(true);
		yearWheel.addScrollingListener(wheelListener);

		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
				this.context, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");

		monthWheel.setViewAdapter(numericWheelAdapter2);
		monthWheel.setCyclic(true);
		monthWheel.addScrollingListener(wheelListener);

		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
				this.context, 1, daysInMonth(dateParts[0], dateParts[1]), "%02d");
		numericWheelAdapter3.setLabel("日");
		dayWheel.setViewAdapter(numericWheelAdapter3);
		dayWheel.setCyclic(true);
		dayWheel.addScrollingListener(wheelListener);

		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(
				this.context, 0, 23, "%02d");
		numericWheelAdapter4.setLabel("时");
		hourWheel.setViewAdapter(numericWheelAdapter4);
		hourWheel.setCyclic(true);
		hourWheel.addScrollingListener(wheelListener);

		NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(
				this.context, 0, 59, "%02d");
		numericWheelAdapter5.setLabel("分");
		minuteWheel.setViewAdapter(numericWheelAdapter5);
		minuteWheel.setCyclic(true);
		minuteWheel.addScrollingListener(wheelListener);

		// Preselect the initial date and time
		yearWheel.setCurrentItem(dateParts[0] - currentYear);
		monthWheel.setCurrentItem(dateParts[1] - 1);
		dayWheel.setCurrentItem(dateParts[2] - 1);
		// The hour and minute wheels start at 0, so their index equals their value.
		hourWheel.setCurrentItem(dateParts[3]);
		minuteWheel.setCurrentItem(dateParts[4]);

		// Each wheel shows seven rows at once.
		int offset = 7;
		yearWheel.setVisibleItems(offset);
		monthWheel.setVisibleItems(offset);
		dayWheel.setVisibleItems(offset);
		hourWheel.setVisibleItems(offset);
		minuteWheel.setVisibleItems(offset);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setFocusable(false);
		sureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Builds text in the form "yyyy-MM-dd--\tHH:mm", padding single digits with a
				// zero. In 2024, year index 1, month index 2, day index 4, hour 9 and minute 5
				// give "2025-03-05--\t09:05".
				selectedDate = (currentYear + yearWheel.getCurrentItem()) + "-"
						+ (monthWheel.getCurrentItem() + 1 < 10 ? "0"
								+ (monthWheel.getCurrentItem() + 1) : (monthWheel.getCurrentItem() + 1))
						+ "-"
						+ (dayWheel.getCurrentItem() + 1 < 10 ? "0" + (dayWheel.getCurrentItem() + 1)
								: (dayWheel.getCurrentItem() + 1)) + "" + "--";
				selectedDate += "\t"
						+ (hourWheel.getCurrentItem() < 10 ? "0" + (hourWheel.getCurrentItem())
								: (hourWheel.getCurrentItem()))
						+ ":"
						+ (minuteWheel.getCurrentItem() < 10 ? "0" + (minuteWheel.getCurrentItem())
								: (minuteWheel.getCurrentItem()));

				// The value is stored before dismiss, so a dismiss listener can already read it.
				dismiss();
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel leaves selectedDate as it was: null if confirm was never pressed.
				dismiss();
			}
		});
	}

	/**
	 * Rebuilds the day wheel for the given year and month.
	 */
	private void updateDayWheel(int year, int month) {
		// A new adapter replaces the old one each time, so the "日" label must be set again on it.
		NumericWheelAdapter adapter = new NumericWheelAdapter(this.context, 1,
				daysInMonth(year, month), "%02d");
		adapter.setLabel("日");
		dayWheel.setViewAdapter(adapter);

	}

	/**
	 * Returns number of days in the month
	 * */
	private int daysInMonth(int year, int month) {
		int max = 1;
		boolean isLeap = false;
		// A year divisible by 4 is leap, except century years not divisible by 400.
		if (year % 4 == 0) {
			// 2024 is leap, 1900 is not (a century year not divisible by 400), and 2000 is leap.
			isLeap = year % 100 != 0 || year % 400 == 0;
		} else {
			isLeap = false;
		}

		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:

			max = 31;
			break;
		case 2:
			max = (isLeap ? 29 : 28);

			break;
		// Covers April, June, September and November. Any other number, such as 0 or 13, also
		// gives 30.
		default:
			max = 30;
			break;
		}

		return max;
	}

	/** Returns the chosen date, or null if none was confirmed */
	public String getSelectedDate() {
		// Stays null until confirm has been pressed at least once.
		return selectedDate;
	}

}
