/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter: one
 * bold TextView per header title.
 */
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableHeaderAdapter;

public class SimpleTableHeaderAdapter extends TableHeaderAdapter {
    private final String[] headers;
    private int textColor = Color.BLACK;

    public SimpleTableHeaderAdapter(Context context, String... headers) {
        super(context);
        this.headers = headers;
    }

    public SimpleTableHeaderAdapter(Context context, int... headerStringResources) {
        super(context);
        headers = new String[headerStringResources.length];
        for (int i = 0; i < headerStringResources.length; i++) {
            headers[i] = context.getString(headerStringResources[i]);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        TextView textView = new TextView(getContext());
        if (columnIndex < headers.length) {
            textView.setText(headers[columnIndex]);
        }
        textView.setPadding(20, 30, 20, 30);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(textColor);
        return textView;
    }
}
