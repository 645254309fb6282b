/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.SortableTableView: a click on a header
 * cell sorts the rows by that column's comparator, a second click on the same column reverses it.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import de.codecrafters.tableview.providers.SortStateViewProvider;

import java.util.Collections;
import java.util.Comparator;

public class SortableTableView<T> extends TableView<T> {
    private final SparseArray<Comparator<T>> comparators = new SparseArray<>();
    private int sortedColumn = -1;
    private boolean ascending;

    public SortableTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
    }

    /** The stand-in draws no sort arrows. */
    public void setHeaderSortStateViewProvider(SortStateViewProvider provider) {
    }

    public void setColumnComparator(int columnIndex, Comparator<T> comparator) {
        comparators.put(columnIndex, comparator);
    }

    @Override
    void onHeaderCellAdded(View cell, final int column) {
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sort(column);
            }
        });
    }

    private void sort(int column) {
        Comparator<T> comparator = comparators.get(column);
        if (comparator == null || dataAdapter == null) {
            return;
        }
        ascending = column != sortedColumn || !ascending;
        sortedColumn = column;
        dataAdapter.sort(ascending ? comparator : Collections.reverseOrder(comparator));
    }
}
