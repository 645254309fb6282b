/*
 * Callback with three position-based hooks for editing, deleting and clicking a list item.
 */
package com.solrevik.doctor.callback;

public interface ItemActionListener {
    void  onItemEdit(int position);
    void  onItemDelete(int position);
    void onItemClick(int position);
}
