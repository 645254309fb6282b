/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.data.Entry.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** MPAndroidChart 2.x form: the value and the index of its x label. */
    public Entry(float val, int xIndex) {
        this.x = xIndex;
        this.y = val;
    }
}
