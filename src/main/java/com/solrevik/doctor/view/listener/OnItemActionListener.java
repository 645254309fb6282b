/*
 * Callbacks for tap, long-press and delete on the list item at index.
 */
package com.solrevik.doctor.view.listener;

/**
 * 列表项的点击、长按和删除
 */
public interface OnItemActionListener {

    void onItemClick(int index);

    void onItemLongClick(int index);

    void onItemDelete(int index);
}
