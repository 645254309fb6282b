/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.data.LineData.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }

    /** MPAndroidChart 2.x form: x labels and the data sets; the labels are not drawn. */
    public LineData(List<String> xVals, List<? extends ILineDataSet> dataSets) {
        super(new ArrayList<ILineDataSet>(dataSets));
    }
}
