/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.TableDataAdapter: one list row per
 * data item, holding the cell views of getCellView side by side.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.List;

public abstract class TableDataAdapter<T> extends ArrayAdapter<T> {
    TableView<T> tableView;

    public TableDataAdapter(Context context, List<T> data) {
        super(context, -1, data);
    }

    public T getRowData(int rowIndex) {
        return getItem(rowIndex);
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    @Override
    public View getView(int rowIndex, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        if (tableView != null) {
            for (int column = 0; column < tableView.columnModel.getColumnCount(); column++) {
                View cell = getCellView(rowIndex, column, row);
                row.addView(cell == null ? new View(getContext()) : cell, tableView.cellParams(column));
            }
            if (tableView.rowBackgroundProvider != null) {
                row.setBackground(tableView.rowBackgroundProvider.getRowBackground(rowIndex, getRowData(rowIndex)));
            }
        }
        return row;
    }
}
