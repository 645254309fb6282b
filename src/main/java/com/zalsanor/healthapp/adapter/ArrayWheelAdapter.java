/*
 * Adapts an array of any element type to the wheel by showing each element's toString.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;

import com.solrevik.doctor.view.wheel.adapter.WheelViewAdapter;

/**
 * 数组数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItemText(int index) {
		// An index outside the array returns null instead of throwing, but a null array throws in
		// both methods and a null element throws here.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}
}
