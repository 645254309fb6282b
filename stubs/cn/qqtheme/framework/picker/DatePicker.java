/*
 * Stand-in for AndroidPicker's date picker (cn.qqtheme.framework.picker.DatePicker), which no
 * registry serves: a bottom dialog with the caller's header view over three number wheels
 * (year, month, day) limited to the range start and today.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    private final Dialog dialog;
    private final LinearLayout root;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private boolean useWeight;

    public DatePicker(Activity activity) {
        dialog = new Dialog(activity);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(activity);
        year = new NumberPicker(activity);
        month = new NumberPicker(activity);
        day = new NumberPicker(activity);
        Calendar today = Calendar.getInstance();
        year.setMaxValue(today.get(Calendar.YEAR));
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        for (NumberPicker p : new NumberPicker[]{year, month, day}) {
            wheels.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root);
    }

    public void setHeaderView(View view) {
        root.addView(view, 0);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTopPadding(int px) {
        root.setPadding(0, px, 0, 0);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        // In this stub only the start year bounds the wheels and the month and day are ignored,
        // unlike AndroidPicker, where the whole start date limits the range.
        year.setMinValue(startYear);
    }

    public void setSelectedItem(int y, int m, int d) {
        year.setValue(y);
        month.setValue(m);
        day.setMaxValue(31);
        day.setValue(d);
    }

    public String getSelectedYear() {
        return String.valueOf(year.getValue());
    }

    public String getSelectedMonth() {
        return String.format(Locale.US, "%02d", month.getValue());
    }

    public String getSelectedDay() {
        return String.format(Locale.US, "%02d", day.getValue());
    }

    public void show() {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
