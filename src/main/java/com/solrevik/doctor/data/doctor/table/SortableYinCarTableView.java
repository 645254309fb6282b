/*
 * Builds a sortable Car table with three columns, all set up when the view is constructed. The
 * shorter constructors delegate to the three-argument one. That constructor installs the header
 * labels and colors, the sort arrows, a width model that doubles the first column, and a different
 * comparator for each column.
 */
package com.solrevik.doctor.data.doctor.table;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.solrevik.doctor.R;

import de.codecrafters.tableview.SortableTableView;

public class SortableYinCarTableView extends SortableTableView<Car> {

    public SortableYinCarTableView(Context context) {
        this(context, null);
    }

    public SortableYinCarTableView(Context context, AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableYinCarTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        final de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter tableHeaderAdapter = new de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter(context,
                new String[]{"日期","云机构收入","门诊收入"});
        tableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(tableHeaderAdapter);
        setDataRowBackgroundProvider(de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)
        ));
        setHeaderSortStateViewProvider(de.codecrafters.tableview.toolkit.SortStateViewProviders.brightArrows());
        // Weights 2, 1 and 1 sum to 4, giving the first column half the width and the other two a
        // quarter each.
        final de.codecrafters.tableview.model.TableColumnWeightModel columnModel = new de.codecrafters.tableview.model.TableColumnWeightModel(3);
        columnModel.setColumnWeight(0, 2);
        columnModel.setColumnWeight(1, 1);
        columnModel.setColumnWeight(2, 1);
        setColumnModel(columnModel);
        // Each column gets its own comparator: name for 0, Money for 1 and Money1 for 2.
        setColumnComparator(0, CarComparators.getCarNameComparator());
        setColumnComparator(1, CarComparators.getCarMoneyComparator());
        setColumnComparator(2, CarComparators.getCarMoney1Comparator());
    }

}
