/*
 * Shows a list of ArticleTypeListVo entries as rows of their type name, with the view
 * R.id.kkkkkkkk shown for entries whose ischose() is true and hidden otherwise. getView inflates a
 * fresh R.layout.class_item_item row on every call and ignores convertView. getCount and getItem
 * treat a null list as empty.
 */
package com.solrevik.doctor.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.doctor.ArticleTypeListVo;

import java.util.List;

public class ArticalItemListViewAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private List<ArticleTypeListVo> doctorNurseServiceItemList;

	public ArticalItemListViewAdapter(Context context, List<ArticleTypeListVo> list) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.doctorNurseServiceItemList = list;
	}


	@Override
	public int getCount() {
		return doctorNurseServiceItemList == null ? 0 : doctorNurseServiceItemList.size();
	}

	@Override
	public ArticleTypeListVo getItem(int position) {
		return doctorNurseServiceItemList == null ? null : doctorNurseServiceItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ServiceItemListViewHolderItem {
		String mId;
		TextView mNameTextView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceItemListViewHolderItem viewHolderItem;
		// A new view on each call means no text or visibility is left over from another position,
		// at the cost of one inflation per bind.
		View view = mLayoutInflater.inflate(R.layout.class_item_item, null);
		viewHolderItem = new ServiceItemListViewHolderItem();
		viewHolderItem.mNameTextView = (TextView) view.findViewById(R.id.service_item_name);
		viewHolderItem.mNameTextView.setText(getItem(position).getArticleTypeName());
		// The marker is GONE rather than INVISIBLE when not chosen, so it takes no space in the
		// row.
		if (getItem(position).ischose()) {
			view.findViewById(R.id.kkkkkkkk).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.kkkkkkkk).setVisibility(View.GONE);
		}
		return view;
	}

}
