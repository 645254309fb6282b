/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.components.YAxis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** MPAndroidChart 2.x form of setAxisMaximum. */
    public void setAxisMaxValue(float max) {
    }

    /** MPAndroidChart 2.x form of setAxisMinimum. */
    public void setAxisMinValue(float min) {
    }

    /** MPAndroidChart 2.x: start the axis at zero. */
    public void setStartAtZero(boolean startAtZero) {
    }
}
