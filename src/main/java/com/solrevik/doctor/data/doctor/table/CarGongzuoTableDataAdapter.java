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
 * Two columns: the statistic name and its count. A long press shows the same cells.
 */
public class CarGongzuoTableDataAdapter extends LongPressAwareTableDataAdapter<Car> {

    private static final int TEXT_SIZE = 12;
    private static final NumberFormat NUMBER_FORMATTER = NumberFormat.getNumberInstance();

    public CarGongzuoTableDataAdapter(final Context context, final List<Car> data, final TableView<Car> tableView) {
        super(context, data, tableView);
    }

    @Override
    public View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        final Car car = getRowData(rowIndex);
        View renderedView = null;

        switch (columnIndex) {
            case 0:
                renderedView = renderString(car.getName());
                break;
            case 1:
                renderedView = renderInt(car.getPaiMing());
                break;
        }

        return renderedView;
    }

    @Override
    public View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        return getDefaultCellView(rowIndex, columnIndex, parentView);
    }

    private View renderInt(final int value) {
        return renderString(NUMBER_FORMATTER.format(value));
    }

    private View renderString(final String value) {
        final TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.item_text_color));
        return textView;
    }
}
