/*
 * Serves a fixed String array to a wheel and reports zero items when the array is null, so the
 * wheel shows nothing instead of failing.
 */
package com.solrevik.doctor.view.wheel.adapter;

import android.content.Context;

/**
 * Wheel items from an array of texts.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {
    private final String[] items;

    public ArrayWheelAdapter(Context context, String[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItemText(int index) {
        return items[index];
    }
}
