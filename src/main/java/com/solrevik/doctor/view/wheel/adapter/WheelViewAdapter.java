package com.solrevik.doctor.view.wheel.adapter;

/**
 * The items a WheelView shows.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    String getItemText(int index);
}
