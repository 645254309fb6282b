/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.data.ChartData: keeps the data sets,
 * the value formatter and whether values are drawn; the value styling is accepted and not drawn.
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets;
    private IValueFormatter formatter;
    private boolean drawValues = true;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** The text of an entry's value: the formatter's, else the number as it is (1.50 gives "1.5"). */
    public String format(float value, Entry entry, int dataSetIndex) {
        return formatter != null ? formatter.getFormattedValue(value, entry, dataSetIndex, null)
                : new java.text.DecimalFormat("0.##").format(value);
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTypeface(Typeface typeface) {
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
