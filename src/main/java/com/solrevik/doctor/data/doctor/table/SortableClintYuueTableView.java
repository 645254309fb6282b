/*
 * Builds a four-column sortable table of Car rows with fixed header labels, alternating row colors
 * and bright sort arrows. Column 0 sorts with the name comparator and columns 1 to 3 with the
 * money comparator. The shorter constructors forward to the three-argument one, so views created
 * in code and views inflated from XML receive the same configuration. No data adapter is assigned
 * in this class.
 */
package com.solrevik.doctor.data.doctor.table;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.solrevik.doctor.R;

import de.codecrafters.tableview.SortableTableView;

/**
 * This TableView extends {@link SortableTableView} and sets an Adapter to model Car objects.
 */
public class SortableClintYuueTableView extends SortableTableView<Car> {

    /**
     * Null attributes lead to a view with only the default style.
     */
    public SortableClintYuueTableView(final Context context) {
        this(context, null);
    }

    /**
     * The XML inflation constructor; it passes listViewStyle as the default style attribute.
     */
    public SortableClintYuueTableView(final Context context, final AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableClintYuueTableView(final Context context, final AttributeSet attributes, final int styleAttribute) {
        super(context, attributes, styleAttribute);

        // One label per column, in column order; there are four.
        final de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter headerAdapter = new de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter(context,
                new String[]{
                        "名称",
                        "预约量",
                        "在线预约",
                        "门诊预约",
                });
        headerAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(headerAdapter);

        setDataRowBackgroundProvider(de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)));

        setHeaderSortStateViewProvider(de.codecrafters.tableview.toolkit.SortStateViewProviders.brightArrows());

        // Four columns, matching the labels above and the comparator indexes 0 to 3 below.
        setColumnModel(new de.codecrafters.tableview.model.TableColumnWeightModel(4));

        setColumnComparator(0, CarComparators.getCarNameComparator());
        // The same money comparator serves three columns, so those three headers sort rows
        // identically.
        setColumnComparator(1, CarComparators.getCarMoneyComparator());
        setColumnComparator(2, CarComparators.getCarMoneyComparator());
        setColumnComparator(3, CarComparators.getCarMoneyComparator());
    }

}
