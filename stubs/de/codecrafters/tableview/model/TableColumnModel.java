/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.model.TableColumnModel.
 */
package de.codecrafters.tableview.model;

public abstract class TableColumnModel {
    private int columnCount;

    public TableColumnModel(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /** Share of the table width of the column, relative to the other columns. */
    public abstract float getColumnWeight(int columnIndex);
}
