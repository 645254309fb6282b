/*
 * Builds a sortable Car table with four columns of unequal width, all set up when the view is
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

public class SortableKuncdddaCarTableView extends SortableTableView<Car> {

    public SortableKuncdddaCarTableView(Context context) {
        this(context, null);
    }

    public SortableKuncdddaCarTableView(Context context, AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableKuncdddaCarTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        final de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter tableHeaderAdapter = new de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter(context,
                new String[]{"药品名称","单位","库存量","有效期"});
        tableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(tableHeaderAdapter);
        setDataRowBackgroundProvider(de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)
        ));
        setHeaderSortStateViewProvider(de.codecrafters.tableview.toolkit.SortStateViewProviders.brightArrows());
        // Weights 2, 1, 1 and 1 sum to 5, so the first column gets 2/5 = 40% of the width and each
        // of the others 20%.
        final de.codecrafters.tableview.model.TableColumnWeightModel columnModel = new de.codecrafters.tableview.model.TableColumnWeightModel(4);
        columnModel.setColumnWeight(0, 2);
        columnModel.setColumnWeight(1, 1);
        columnModel.setColumnWeight(2, 1);
        columnModel.setColumnWeight(3, 1);
        setColumnModel(columnModel);
        setColumnComparator(0, CarComparators.getCarNameComparator());
        setColumnComparator(1, CarComparators.getCarNameComparator());
        setColumnComparator(2, CarComparators.getCarMoney1Comparator());
        // The name comparator is registered for columns 0, 1 and 3; only column 2 uses the Money1
        // comparator.
        setColumnComparator(3, CarComparators.getCarNameComparator());
    }

}
