/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders.
 */
package de.codecrafters.tableview.toolkit;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider;

public final class TableDataRowBackgroundProviders {
    /** Even rows get colorEvenRows, odd rows colorOddRows. */
    public static TableDataRowBackgroundProvider<Object> alternatingRowColors(final int colorEvenRows, final int colorOddRows) {
        return new TableDataRowBackgroundProvider<Object>() {
            @Override
            public Drawable getRowBackground(int rowIndex, Object rowData) {
                return new ColorDrawable(rowIndex % 2 == 0 ? colorEvenRows : colorOddRows);
            }
        };
    }
}
