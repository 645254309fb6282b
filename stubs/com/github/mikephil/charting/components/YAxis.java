/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.components.YAxis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
