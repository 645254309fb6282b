/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.data.DataSet: keeps the entries and
 * colours the charts draw; the other styling is accepted and not drawn.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> values;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));

    public DataSet(List<T> values, String label) {
        this.values = values;
    }

    public List<T> getValues() {
        return values;
    }

    /** The colour of entry i: the colours given go round. */
    public int getColor(int i) {
        return colors.get(i % colors.size());
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
