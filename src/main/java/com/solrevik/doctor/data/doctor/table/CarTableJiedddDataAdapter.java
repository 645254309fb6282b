/*
 * Renders rows built by Car(String, double, double, double): name in column 0 and money, money1
 * and money2 as formatted numbers in columns 1 to 3.
 */
package com.solrevik.doctor.data.doctor.table;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.codecrafters.tableview.TableView;

import java.util.List;

/**
 * Four columns: name or date and three amounts. A long press shows the same cells.
 */
public class CarTableJiedddDataAdapter extends CarTableDataAdapter {

    public CarTableJiedddDataAdapter(final Context context, final List<Car> data, final TableView<Car> tableView) {
        super(context, data, tableView);
    }

    @Override
    public View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        final Car car = getRowData(rowIndex);
        View renderedView = null;

        // A row created with an int second argument goes to the paiMing constructor instead and
        // leaves money2 at 0, so such rows show 0 in column 3; indices above 3 return null.
        switch (columnIndex) {
            case 0:
                renderedView = renderString(car.getName());
                break;
            case 1:
                renderedView = renderDouble(car.getMoney());
                break;
            case 2:
                renderedView = renderDouble(car.getMoney1());
                break;
            case 3:
                renderedView = renderDouble(car.getMoney2());
                break;
        }

        return renderedView;
    }
}
