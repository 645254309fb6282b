/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.providers.TableDataRowBackgroundProvider.
 */
package de.codecrafters.tableview.providers;

import android.graphics.drawable.Drawable;

public interface TableDataRowBackgroundProvider<T> {
    Drawable getRowBackground(int rowIndex, T rowData);
}
