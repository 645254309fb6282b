/*
 * Supplies a list's type code plus the item and display text at each position.
 */
package com.solrevik.doctor.view.listener;

/**
 * 列表的数据来源：列表类型和各项的数据、文字
 */
public interface ListItemClickListener {

    int getType();

    Object getItem(int position);

    String getItemText(int position);
}
