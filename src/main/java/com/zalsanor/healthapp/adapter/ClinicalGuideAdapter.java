/*
 * Adapts a list of string maps into rows that show each map's "title" value beside its "suorce"
 * value. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.R;

import java.util.HashMap;
import java.util.List;

public class ClinicalGuideAdapter extends BaseAdapter {
	public Context mContext;
	private List<HashMap<String, String>> clinicalguideList;
	private LayoutInflater inflater;
	
	public ClinicalGuideAdapter(Context context,
			List<HashMap<String, String>> clinicalguideList) {
		mContext = context;
		this.clinicalguideList=clinicalguideList;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The list must be non-null, and it is held by reference, so changes to it show up once
		// notifyDataSetChanged is called.
		return clinicalguideList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its two TextViews are looked up once; the holder stored in the
		// tag lets recycled rows skip the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.e_item_clinical_guide_listview, null);
			viewHolder = new ViewHolder();
			viewHolder._tv_disease_name = (TextView) convertView.findViewById(R.id._tv_disease_name);
			viewHolder._tv_disease_value = (TextView) convertView.findViewById(R.id._tv_disease_value);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		

		// A map lacking a key yields null from get, which TextView shows as empty text.
		viewHolder._tv_disease_name.setText(clinicalguideList.get(position).get("title"));
		viewHolder._tv_disease_value.setText(clinicalguideList.get(position).get("suorce"));
		
		return convertView;
	}

	class ViewHolder {
		 TextView _tv_disease_name,_tv_disease_value;
	}
}
