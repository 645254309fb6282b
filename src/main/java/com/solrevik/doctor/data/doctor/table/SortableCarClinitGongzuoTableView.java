/*
 * Configures a seven-column sortable table of Car rows with hard-coded header labels, alternating
 * row colors, bright sort arrows, equal column weights and one comparator per column. All setup
 * happens in the three-argument constructor, which the other two reach by chaining, so views
 * created in code and views inflated from layout XML are configured the same way. No data adapter
 * is set here; the code that uses the view supplies it.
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
public class SortableCarClinitGongzuoTableView extends SortableTableView<Car> {

    /**
     * Delegates with null attributes, so the view gets only the default style.
     */
    public SortableCarClinitGongzuoTableView(final Context context) {
        this(context, null);
    }

    /**
     * Used when the view is inflated from layout XML; it supplies the platform listViewStyle
     * attribute as the default style.
     */
    public SortableCarClinitGongzuoTableView(final Context context, final AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableCarClinitGongzuoTableView(final Context context, final AttributeSet attributes, final int styleAttribute) {
        super(context, attributes, styleAttribute);

        // Labels are matched to columns by position; there are seven, one for each column in the
        // weight model below.
        final de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter headerAdapter = new de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter(context,
                new String[]{
                        "姓名",
                        "营收",
                        "接诊",
                        "处方",
                        "上门",
                        "咨询",
                        "科普",
                });
        headerAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(headerAdapter);

        // Even and odd data rows take the two color resources in turn.
        setDataRowBackgroundProvider(de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders.alternatingRowColors(
                ContextCompat.getColor(context, R.color.table_data_row_even),
                ContextCompat.getColor(context, R.color.table_data_row_odd)));

        setHeaderSortStateViewProvider(de.codecrafters.tableview.toolkit.SortStateViewProviders.brightArrows());

        // With every weight set to 1, each of the seven columns gets one seventh of the table
        // width; raising one weight to 2 would give that column 2/8.
        final de.codecrafters.tableview.model.TableColumnWeightModel carTableColumnModel = new de.codecrafters.tableview.model.TableColumnWeightModel(7);
        carTableColumnModel.setColumnWeight(0, 1);
        carTableColumnModel.setColumnWeight(1, 1);
        carTableColumnModel.setColumnWeight(2, 1);
        carTableColumnModel.setColumnWeight(3, 1);
        carTableColumnModel.setColumnWeight(4, 1);
        carTableColumnModel.setColumnWeight(5, 1);
        carTableColumnModel.setColumnWeight(6, 1);

        setColumnModel(carTableColumnModel);

        // Tapping a header sorts by that column's comparator. Column 0 uses the name comparator,
        // and columns 1 to 6 all share the money comparator, so sorting by any of those six
        // headers yields the same row order.
        setColumnComparator(0, CarComparators.getCarNameComparator());
        setColumnComparator(1, CarComparators.getCarMoneyComparator());
        setColumnComparator(2, CarComparators.getCarMoneyComparator());
        setColumnComparator(3, CarComparators.getCarMoneyComparator());
        setColumnComparator(4, CarComparators.getCarMoneyComparator());
        setColumnComparator(5, CarComparators.getCarMoneyComparator());
        setColumnComparator(6, CarComparators.getCarMoneyComparator());
    }

}
