/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.model.TableColumnWeightModel: every
 * column has weight 1 unless set.
 */
package de.codecrafters.tableview.model;

import android.util.SparseIntArray;

public class TableColumnWeightModel extends TableColumnModel {
    private final SparseIntArray weights = new SparseIntArray();

    public TableColumnWeightModel(int columnCount) {
        super(columnCount);
    }

    public void setColumnWeight(int columnIndex, int weight) {
        weights.put(columnIndex, weight);
    }

    @Override
    public float getColumnWeight(int columnIndex) {
        return weights.get(columnIndex, 1);
    }
}
