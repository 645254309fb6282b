/*
 * Lays out every adapter item in a single row by giving the grid one column per item.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * 横向排列的一行列表项
 */
public class HorizontalListView extends GridView {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAdapter(BaseAdapter adapter) {
        // An empty adapter would give zero columns, so at least one is set. The count is read only
        // here, so items added later wrap into new rows until bindAdapter is called again.
        setNumColumns(Math.max(1, adapter.getCount()));
        setAdapter(adapter);
    }
}
