/*
 * Builds a sortable Car table with four columns, all set up when the view is constructed. The one-
 * and two-argument constructors delegate to the three-argument one. That constructor installs the
 * header labels, header text color, alternating row backgrounds, sort arrows, a four-column width
 * model and one comparator per column index.
 */
package com.solrevik.doctor.data.doctor.table;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.solrevik.doctor.R;

import de.codecrafters.tableview.SortableTableView;

public class SortableJieCarTableView extends SortableTableView<Car> {

    public SortableJieCarTableView(Context context) {
        this(context, null);
    }

    public SortableJieCarTableView(Context context, AttributeSet attributes) {
        // Uses the platform list-view style attribute as the default style, so a table inflated
        // from layout XML through this two-argument form is themed like a list.
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableJieCarTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        // The four labels must line up with the column count of 4 in the width model and with
        // comparator indices 0 to 3 below.
        final de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter tableHeaderAdapter = new de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter(context,
                new String[]{"日期","接诊人数","初诊","复诊"});
        tableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(tableHeaderAdapter);
        setDataRowBackgroundProvider(de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)
        ));
        setHeaderSortStateViewProvider(de.codecrafters.tableview.toolkit.SortStateViewProviders.brightArrows());
        // No setColumnWeight calls follow, so all four columns keep the model's default weight and
        // split the width equally.
        setColumnModel(new de.codecrafters.tableview.model.TableColumnWeightModel(4));
        // Each index names the header column whose click sorts rows with that comparator from
        // CarComparators.
        setColumnComparator(0, CarComparators.getCarNameComparator());
        setColumnComparator(1, CarComparators.getCarPaiMingComparator());
        setColumnComparator(2, CarComparators.getCarMoneyComparator());
        setColumnComparator(3, CarComparators.getCarMoney1Comparator());
    }

}
