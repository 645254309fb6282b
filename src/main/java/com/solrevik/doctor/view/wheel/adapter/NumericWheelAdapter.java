package com.solrevik.doctor.view.wheel.adapter;

import android.content.Context;

/**
 * Wheel items for the whole numbers from min to max, each formatted with the format (e.g. "%02d")
 * and followed by the label (e.g. "年").
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final int minValue;
    private int maxValue;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItemText(int index) {
        int value = minValue + index;
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }
}
