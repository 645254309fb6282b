/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.TableView: a header row from the
 * header adapter above a ListView whose rows hold one cell per column from the data adapter,
 * each column as wide as its weight in the column model.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.codecrafters.tableview.model.TableColumnModel;
import de.codecrafters.tableview.model.TableColumnWeightModel;
import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider;

public class TableView<T> extends LinearLayout {
    final LinearLayout headerView;
    final ListView dataView;
    /**
     * The column count starts at 0 and the XML attributes are not read, unlike the library's
     * TableView, which takes its column count from the tableView_columnCount attribute; here no
     * header or cells show until setColumnCount or setColumnModel is called.
     */
    TableColumnModel columnModel = new TableColumnWeightModel(0);
    TableHeaderAdapter headerAdapter;
    TableDataAdapter<T> dataAdapter;
    TableDataRowBackgroundProvider<? super T> rowBackgroundProvider;

    public TableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        setOrientation(VERTICAL);
        headerView = new LinearLayout(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dataView = new ListView(context);
        addView(dataView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        renderHeader();
    }

    public void setDataRowBackgroundProvider(TableDataRowBackgroundProvider<? super T> provider) {
        rowBackgroundProvider = provider;
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }

    public void setColumnModel(TableColumnModel columnModel) {
        this.columnModel = columnModel;
        renderHeader();
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }

    public void setColumnCount(int columnCount) {
        columnModel.setColumnCount(columnCount);
        setColumnModel(columnModel);
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        dataAdapter.tableView = this;
        dataView.setAdapter(dataAdapter);
    }

    /** The stand-in has no pull-to-refresh. */
    public void setSwipeToRefreshEnabled(boolean enabled) {
    }

    void renderHeader() {
        headerView.removeAllViews();
        if (headerAdapter == null) {
            return;
        }
        for (int column = 0; column < columnModel.getColumnCount(); column++) {
            View cell = headerAdapter.getHeaderView(column, headerView);
            headerView.addView(cell == null ? new View(getContext()) : cell, cellParams(column));
            onHeaderCellAdded(cell == null ? headerView.getChildAt(column) : cell, column);
        }
    }

    void onHeaderCellAdded(View cell, int column) {
    }

    LinearLayout.LayoutParams cellParams(int column) {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, columnModel.getColumnWeight(column));
    }
}
