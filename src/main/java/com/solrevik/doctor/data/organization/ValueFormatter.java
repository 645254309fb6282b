/*
 * Formats MPAndroidChart values and axis labels alike: each float is rounded to at most one
 * decimal and the constructor's suffix is appended.
 */
package com.solrevik.doctor.data.organization;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class ValueFormatter implements  IValueFormatter,IAxisValueFormatter {
    private DecimalFormat mFormat;
    String format;
    public ValueFormatter(String s) {
        format=s;
        // Example: with suffix "%", 3.46f gives "3.5%" and 12.0f gives "12%", because # digits
        // drop a trailing zero.
        mFormat=new DecimalFormat("######.#");
        // format values to at most 1 decimal digit
    }

    public static DecimalFormat getDecimalFormat(){
        return new DecimalFormat("######.#");
    }
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value)+format;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value)+format;
    }
}
