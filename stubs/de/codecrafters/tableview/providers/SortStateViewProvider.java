/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.providers.SortStateViewProvider (the
 * stand-in draws no sort arrows).
 */
package de.codecrafters.tableview.providers;

public interface SortStateViewProvider {
}
