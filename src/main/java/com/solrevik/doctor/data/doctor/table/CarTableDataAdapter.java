/*
 * Turns Car rows into cells for the de.codecrafters TableView: the library asks getDefaultCellView
 * for each cell and getLongPressCellView for a long-pressed row, and here both produce the same
 * views. Each cell is a fresh TextView from renderString, while renderInt and renderDouble format
 * numbers first through one shared NumberFormat. Subclasses override only the column switch and
 * call these protected renderers.
 */
package com.solrevik.doctor.data.doctor.table;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.R;

import de.codecrafters.tableview.LongPressAwareTableDataAdapter;
import de.codecrafters.tableview.TableView;

import java.text.NumberFormat;
import java.util.List;

/**
 * Five columns: rank, drug name, quantity with its unit, unit price and amount. A long press shows the same cells.
 * The other report tables extend it with their own columns and share its cells.
 */
public class CarTableDataAdapter extends LongPressAwareTableDataAdapter<Car> {

    private static final int TEXT_SIZE = 12;
    /**
     * Created once, with the default locale, when the class loads, so grouping and decimal marks
     * follow that locale and at most three fraction digits show, e.g. 1234.5678 becomes 1,234.568
     * in an English locale.
     */
    private static final NumberFormat NUMBER_FORMATTER = NumberFormat.getNumberInstance();

    public CarTableDataAdapter(final Context context, final List<Car> data, final TableView<Car> tableView) {
        super(context, data, tableView);
    }

    @Override
    public View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        final Car car = getRowData(rowIndex);
        View renderedView = null;

        switch (columnIndex) {
            case 0:
                renderedView = renderInt(car.getPaiMing());
                break;
            case 1:
                renderedView = renderString(car.getName());
                break;
            case 2:
                // Quantity and unit share one cell joined by plain concatenation, so power 5 with
                // a null danwei shows as "5null".
                renderedView = renderString(NUMBER_FORMATTER.format(car.getPower()) + car.getDanwei());
                break;
            case 3:
                renderedView = renderDouble(car.getPrice());
                break;
            case 4:
                renderedView = renderDouble(car.getMoney());
                break;
        }

        return renderedView;
    }

    @Override
    public View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        return getDefaultCellView(rowIndex, columnIndex, parentView);
    }

    protected View renderInt(final int value) {
        return renderString(NUMBER_FORMATTER.format(value));
    }

    protected View renderDouble(final double value) {
        return renderString(NUMBER_FORMATTER.format(value));
    }

    protected View renderString(final String value) {
        final TextView textView = new TextView(getContext());
        textView.setText(value);
        // setPadding takes pixels while setTextSize with a plain number is in sp, so text follows
        // the user's font scale but padding does not scale with screen density.
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.item_text_color));
        return textView;
    }
}
