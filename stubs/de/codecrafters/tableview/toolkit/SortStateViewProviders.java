/*
 * Stand-in for SortableTableView's de.codecrafters.tableview.toolkit.SortStateViewProviders.
 */
package de.codecrafters.tableview.toolkit;

import de.codecrafters.tableview.providers.SortStateViewProvider;

public final class SortStateViewProviders {
    /**
     * The returned provider supplies no arrow images, unlike the library's bright arrows.
     */
    public static SortStateViewProvider brightArrows() {
        return new SortStateViewProvider() {
        };
    }
}
