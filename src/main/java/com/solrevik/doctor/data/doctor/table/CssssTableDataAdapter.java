/*
 * Renders each Car row of a sortable table as four read-only text cells: the name, the getDanwei
 * value, getMoney formatted as a number, and the getKkk value. On long press, the name cell
 * becomes a single-line EditText. Both cell methods fetch the row's Car with getRowData and then
 * switch on the column index, and the long-press path falls back to the default path for every
 * column except 0. CarNameUpdater copies each edit back into that Car, so later renders of the row
 * show the new name.
 */
package com.solrevik.doctor.data.doctor.table;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.solrevik.doctor.R;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.LongPressAwareTableDataAdapter;

import java.text.NumberFormat;
import java.util.List;

public class CssssTableDataAdapter extends LongPressAwareTableDataAdapter<Car> {

    /**
     * Size in scaled pixels, because TextView.setTextSize(float) uses sp; every cell view this
     * adapter builds uses it.
     */
    private static final int TEXT_SIZE = 12;
    /**
     * One formatter for all numeric cells, fixed to the default locale at class load; for example
     * 25000.0 becomes "25,000" in an English locale, and fractions are cut to three digits, as in
     * 0.12345 to "0.123".
     */
    private static final NumberFormat PRICE_FORMATTER = NumberFormat.getNumberInstance();

    public CssssTableDataAdapter(final Context context, final List<Car> data, final TableView<Car> tableView) {
        super(context, data, tableView);
    }

    @Override
    public View getDefaultCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        final Car car = getRowData(rowIndex);
        View renderedView = null;

        // Indexes 0 to 3 are covered; any other index returns null, so the table using this
        // adapter should have no more than four columns.
        switch (columnIndex) {
            case 0:
                renderedView = renderString(car.getName());
                break;
            case 1:
                renderedView = renderString(car.getDanwei());
                break;
            case 2:
                renderedView = renderDouble(car.getMoney());
                break;
            case 3:
                renderedView = renderString(car.getKkk());
                break;
        }

        return renderedView;
    }

    @Override
    public View getLongPressCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        final Car car = getRowData(rowIndex);
        View renderedView;

        // Only column 0 becomes editable on long press; columns 1, 2 and 3 show the same view as
        // the default cell.
        switch (columnIndex) {
            case 0:
                renderedView = renderEditableCatName(car);
                break;
            default:
                renderedView = getDefaultCellView(rowIndex, columnIndex, parentView);
        }

        return renderedView;
    }

    /**
     * Each call returns a new EditText holding the Car's current name. Its padding and text size
     * match the read-only cells, and it is limited to a single line.
     */
    private View renderEditableCatName(final Car car) {
        final android.widget.EditText editTxt = new android.widget.EditText(getContext());
        editTxt.setText(car.getName());
        editTxt.setPadding(20, 10, 20, 10);
        editTxt.setTextSize(TEXT_SIZE);
        editTxt.setSingleLine();
        // Binds the watcher to this row's Car, so typing here changes only that object's name.
        editTxt.addTextChangedListener(new CssssTableDataAdapter.CarNameUpdater(car));
        return editTxt;
    }

    private View renderInt(final int value) {
        final String text = PRICE_FORMATTER.format(value);
        final android.widget.TextView textView = new android.widget.TextView(getContext());
        textView.setText(text);
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        textView.setTextColor(ContextCompat.getColor(getContext(),R.color.item_text_color));
        return textView;
    }

    private View renderDouble(final double value) {
        final String text = PRICE_FORMATTER.format(value);
        final android.widget.TextView textView = new android.widget.TextView(getContext());
        textView.setText(text);
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        textView.setTextColor(ContextCompat.getColor(getContext(),R.color.item_text_color));
        return textView;
    }

    private View renderString(final String value) {
        final android.widget.TextView textView = new android.widget.TextView(getContext());
        textView.setText(value);
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        textView.setTextColor(ContextCompat.getColor(getContext(),R.color.item_text_color));
        return textView;
    }

    /**
     * Static nested class: it keeps a reference to the Car it edits and none to the adapter.
     */
    private static class CarNameUpdater implements TextWatcher {

        private Car carToUpdate;

        public CarNameUpdater(Car carToUpdate) {
            this.carToUpdate = carToUpdate;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // left empty
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // left empty
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Called after every edit, so the name is overwritten with the full field text each
            // time, and an emptied field stores "".
            carToUpdate.setName(s.toString());
        }

    }
}
