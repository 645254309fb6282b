/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.LongPressAwareTableDataAdapter: the
 * row last long-pressed shows getLongPressCellView, the others getDefaultCellView; a click on a row
 * ends the long press.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

public abstract class LongPressAwareTableDataAdapter<T> extends TableDataAdapter<T> {
    private int longPressedRow = -1;

    public LongPressAwareTableDataAdapter(Context context, List<T> data, TableView<T> tableView) {
        super(context, data);
        tableView.dataView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                longPressedRow = position;
                notifyDataSetChanged();
                return true;
            }
        });
        tableView.dataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (longPressedRow != -1) {
                    longPressedRow = -1;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public abstract View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    public abstract View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        return rowIndex == longPressedRow ? getLongPressCellView(rowIndex, columnIndex, parentView)
                : getDefaultCellView(rowIndex, columnIndex, parentView);
    }
}
