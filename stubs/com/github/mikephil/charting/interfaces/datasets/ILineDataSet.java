/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.interfaces.datasets.ILineDataSet.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
