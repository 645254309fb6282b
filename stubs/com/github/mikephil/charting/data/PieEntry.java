/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.data.PieEntry.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
    }
}
