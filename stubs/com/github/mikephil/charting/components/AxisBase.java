/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.components.AxisBase (settings are
 * accepted and not drawn).
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Each method ignores its arguments, unlike MPAndroidChart, where they set the axis range, labels,
 * grid and limit lines.
 */
public abstract class AxisBase extends ComponentBase {
    public void setValueFormatter(IAxisValueFormatter formatter) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setGridDashedLine(DashPathEffect effect) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void removeAllLimitLines() {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void addLimitLine(LimitLine limitLine) {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
