/*
 * Backs a grid of devices from a list of DeviceImageName entries and draws each cell as one
 * centred TextView with the device image above its name. Recycled cells are cast back to TextView,
 * so the grid must hold only views this adapter created.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsanor.healthapp.AddDeviceActivity.DeviceImageName;

import java.util.ArrayList;

/**
 * 设备网格：图标和设备名
 */
public class AddDeviceGridViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DeviceImageName> list;

	public AddDeviceGridViewAdapter(Context context, ArrayList<DeviceImageName> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
		textView.setGravity(Gravity.CENTER);
		// The drawable resource id goes in the top slot, which places the icon above the text.
		textView.setCompoundDrawablesWithIntrinsicBounds(0, list.get(position).getImageViewDra(), 0, 0);
		textView.setText(list.get(position).getDeivceName());
		return textView;
	}
}
