/*
 * Sets up a two-column sortable table of Car rows with two hard-coded header labels, alternating
 * row colors and bright sort arrows. Column 0 sorts with the name comparator and column 1 with the
 * PaiMing comparator. The one- and two-argument constructors chain into the three-argument one, so
 * every construction path gets the same setup.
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
public class SortableCarGongzuoTableView extends SortableTableView<Car> {

    /**
     * Passes null attributes down the chain.
     */
    public SortableCarGongzuoTableView(final Context context) {
        this(context, null);
    }

    /**
     * Used for layout XML inflation; it adds listViewStyle as the default style attribute.
     */
    public SortableCarGongzuoTableView(final Context context, final AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableCarGongzuoTableView(final Context context, final AttributeSet attributes, final int styleAttribute) {
        super(context, attributes, styleAttribute);

        // Two labels for the two columns declared in the column model below.
        final de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter headerAdapter = new de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter(context,
                new String[]{
                        "统计项",
                        "值"
                });
        headerAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(headerAdapter);

        setDataRowBackgroundProvider(de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)));

        setHeaderSortStateViewProvider(de.codecrafters.tableview.toolkit.SortStateViewProviders.brightArrows());

        // The column count of two must match the two header labels and the two comparators set
        // next.
        setColumnModel(new de.codecrafters.tableview.model.TableColumnWeightModel(2));

        setColumnComparator(0, CarComparators.getCarNameComparator());
        setColumnComparator(1, CarComparators.getCarPaiMingComparator());
    }

}
