/*
 * Sets up a five-column sortable table of Car rows whose header labels come from string resources.
 * It also applies alternating row colors, bright sort arrows and a different comparator on each
 * column. The shorter constructors chain into the three-argument one, so views made in code and
 * views inflated from XML are configured alike.
 */
package com.solrevik.doctor.data.doctor.table;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.solrevik.doctor.R;

import de.codecrafters.tableview.SortableTableView;

public class SortableCarTableView extends SortableTableView<Car> {

    /**
     * Null attributes; the chain then applies the default list style.
     */
    public SortableCarTableView(final Context context) {
        this(context, null);
    }

    /**
     * Reached during XML inflation; it supplies android.R.attr.listViewStyle as the default style.
     */
    public SortableCarTableView(final Context context, final AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableCarTableView(final Context context, final AttributeSet attributes, final int styleAttribute) {
        super(context, attributes, styleAttribute);

        // Labels are resource ids resolved through the context, so they follow the app's resource
        // configuration, unlike the hard-coded arrays in the sibling table views.
        final de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter headerAdapter = new de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter(context, new int[]{
                R.string.table1,
                R.string.table2,
                R.string.table3,
                R.string.table4,
                R.string.table5});
        headerAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(headerAdapter);

        setDataRowBackgroundProvider(de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)));

        setHeaderSortStateViewProvider(de.codecrafters.tableview.toolkit.SortStateViewProviders.brightArrows());

        // Five columns, one per header resource and per comparator below.
        setColumnModel(new de.codecrafters.tableview.model.TableColumnWeightModel(5));

        // Each column gets its own comparator, in this order: PaiMing, name, power, price and
        // money, so each header sorts differently.
        setColumnComparator(0, CarComparators.getCarPaiMingComparator());
        setColumnComparator(1, CarComparators.getCarNameComparator());
        setColumnComparator(2, CarComparators.getCarPowerComparator());
        setColumnComparator(3, CarComparators.getCarPriceComparator());
        setColumnComparator(4, CarComparators.getCarMoneyComparator());
    }

}
