/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.utils.ViewPortHandler (a type in
 * formatter signatures only).
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    public void setMinimumScaleX(float xScale) {
    }
}
