/*
 * Adapts a list of MapInfoItem entries for an Android ListView, one row per item showing its name
 * and address. getView inflates R.layout.address_item_layout only when no recycled row is given,
 * keeps the two TextViews in a holder stored as the view's tag, and sets the text again on every
 * call. A click on a row passes its position to the ItemActionListener given to
 * setOnShowActionListener, so that listener has to be set before rows can be clicked.
 */
package com.solrevik.doctor.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.data.common.MapInfoItem;

import java.util.ArrayList;

public class AddressListViewAdapter extends BaseAdapter {
	private ItemActionListener mActionListener;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private ArrayList<MapInfoItem> mList;

	public AddressListViewAdapter(Context context, ArrayList<MapInfoItem> list) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mList = list;
	}

	public void setOnShowActionListener(ItemActionListener listener) {
		mActionListener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class AddressListViewHolderItem {
		TextView mNameTextView;
		TextView mAddressTextView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressListViewHolderItem viewHolderItem;
		// A position past the end of the list gives a null item, and the row then keeps whatever
		// text it held before.
		MapInfoItem item = mList.size() > position ? mList.get(position) : null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.address_item_layout, null);
			viewHolderItem = new AddressListViewHolderItem();
			viewHolderItem.mNameTextView = (TextView) convertView.findViewById(R.id.address_name);
			viewHolderItem.mAddressTextView = (TextView) convertView.findViewById(R.id.address_detail);
			convertView.setTag(viewHolderItem);
		} else {
			viewHolderItem = (AddressListViewHolderItem) convertView.getTag();
		}
		if (item != null) {
			viewHolderItem.mNameTextView.setText(item.getName());
			viewHolderItem.mAddressTextView.setText(item.getAddress());
		}
		// The click listener is replaced on every bind, so a recycled row reports its current
		// position, not the one it was first created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActionListener.onItemClick(position);
			}
		});
		return convertView;
	}
}
