/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.components.XAxis.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public void setPosition(XAxisPosition position) {
    }

    /**
     * Only BOTTOM exists here, while MPAndroidChart also has TOP.
     */
    public enum XAxisPosition {
        BOTTOM
    }
}
