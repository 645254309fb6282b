/*
 * Feeds a drug list view in which each entry is a string map whose "name", "specification",
 * "dosage" and "count" values fill the four text fields of one row. Rows are recycled with their
 * TextViews cached in a ViewHolder tag. Each row's item is its map, and its id is its position.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.R;

import java.util.List;
import java.util.Map;

public class DrugListAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	List<Map<String, String>> listdatd;
	
	public DrugListAdapter(Context mContext, List<Map<String, String>> listdatd) {
		this.mContext = mContext;
		this.listdatd = listdatd;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return listdatd.size();
	}

	@Override
	public Object getItem(int position) {
		return listdatd.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only fresh rows are inflated here. A recycled convertView already carries the holder set
		// below, so the cast in the else branch relies on every row having passed through this
		// branch first.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.e_lst_item_drug, null);
			viewHolder =new ViewHolder();
			viewHolder._count = (TextView) convertView.findViewById(R.id._count);
			viewHolder._dosage = (TextView) convertView.findViewById(R.id._dosage);
			viewHolder._name = (TextView) convertView.findViewById(R.id._name);
			viewHolder._specification = (TextView) convertView.findViewById(R.id._specification);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// All four fields are rewritten on each call so a recycled row never shows data from its
		// previous position.
		viewHolder._count.setText(listdatd.get(position).get("count"));
		viewHolder._dosage.setText(listdatd.get(position).get("dosage"));
		viewHolder._name.setText(listdatd.get(position).get("name"));
		viewHolder._specification.setText(listdatd.get(position).get("specification"));
		
		return convertView;
	}
	
	class ViewHolder {
        TextView _count,_dosage,_name,_specification;
    }
}
