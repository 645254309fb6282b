package com.solrevik.doctor.data.organization;

/**
 * One point of a line chart: its index on the x axis, its value and the x axis label.
 */
public class FormData {
    public int xValue;
    public float yValue;
    public String xAxisValue;

    public FormData(int xValue, float yValue, String xAxisValue) {
        this.xValue = xValue;
        this.yValue = yValue;
        this.xAxisValue = xAxisValue;
    }
}
