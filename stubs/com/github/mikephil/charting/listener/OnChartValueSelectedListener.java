/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.listener.OnChartValueSelectedListener.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    /**
     * Default no-op here; abstract in MPAndroidChart 3.x.
     */
    default void onValueSelected(Entry e, Highlight h) {
    }

    /** MPAndroidChart 2.x form. */
    default void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    void onNothingSelected();
}
