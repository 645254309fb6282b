/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.data.DataSet (entries and
 * styling are accepted and not drawn).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    public DataSet(List<T> values, String label) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setColor(int color) {
    }

    public void setColors(List<Integer> colors) {
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
