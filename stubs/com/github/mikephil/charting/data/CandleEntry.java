/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.data.CandleEntry (no candle data is
 * made in the app; only the type and its high value are read).
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float high) {
        super(x, high);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
