/*
 * Builds a sortable Car table with three columns of unequal width, all set up when the view is
 * constructed. The shorter constructors delegate to the three-argument one. That constructor
 * installs the header labels and colors, the sort arrows, the column weights and one comparator
 * per column index.
 */
package com.solrevik.doctor.data.doctor.table;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.solrevik.doctor.R;

import de.codecrafters.tableview.SortableTableView;

public class SortableKuncaCarTableView extends SortableTableView<Car> {

    public SortableKuncaCarTableView(Context context) {
        this(context, null);
    }

    public SortableKuncaCarTableView(Context context, AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableKuncaCarTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        final de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter tableHeaderAdapter = new de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter(context,
                new String[]{"药品名称","单位","库存量"});
        tableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(tableHeaderAdapter);
        setDataRowBackgroundProvider(de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)
        ));
        setHeaderSortStateViewProvider(de.codecrafters.tableview.toolkit.SortStateViewProviders.brightArrows());
        // Widths are shared in proportion to weight: 2, 1 and 1 sum to 4, so the first column
        // takes 2/4 = half the table and the other two take a quarter each.
        final de.codecrafters.tableview.model.TableColumnWeightModel columnModel = new de.codecrafters.tableview.model.TableColumnWeightModel(3);
        columnModel.setColumnWeight(0, 2);
        columnModel.setColumnWeight(1, 1);
        columnModel.setColumnWeight(2, 1);
        setColumnModel(columnModel);
        setColumnComparator(0, CarComparators.getCarNameComparator());
        // Columns 0 and 1 register the same name comparator, so clicking either header orders rows
        // the same way.
        setColumnComparator(1, CarComparators.getCarNameComparator());
        setColumnComparator(2, CarComparators.getCarMoney1Comparator());
    }

}
