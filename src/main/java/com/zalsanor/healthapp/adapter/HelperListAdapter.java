/*
 * Shares one row layout across several list screens, with the int code choosing which views show,
 * which icon is used and where a tap leads. Each row always shows its map's "title", and the
 * "subhead" value goes to the second or third text depending on the code. Codes 0, 5 and 7 attach
 * click listeners that start MedicationActivity, Medication3Activity or MedicationInfoActivity
 * with values from the row's map. Because the code is fixed for the adapter's lifetime, visibility
 * set when a row is first bound stays correct when that row is recycled.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.Medication3Activity;
import com.zalsanor.healthapp.MedicationActivity;
import com.zalsanor.healthapp.MedicationInfoActivity;

import java.util.List;
import java.util.Map;

public class HelperListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<Map<String, String>> listdata;
	/**
	 * Mode selector: getView tests only 0, 1, 3, 4, 5 and 7. Any other value gets the default
	 * layout with subhead text and no click action.
	 */
	private int code;

	public HelperListAdapter(Context mContext,
			List<Map<String, String>> listdata, int code) {
		this.mContext = mContext;
		this.listdata = listdata;
		inflater = LayoutInflater.from(mContext);
		this.code = code;
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.e_helpar_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.e_helper_list_item_im1 = (ImageView) convertView
					.findViewById(R.id.e_helper_list_item_im1);
			viewHolder.e_helper_list_item_im2 = (ImageView) convertView
					.findViewById(R.id.e_helper_list_item_im2);
			viewHolder.e_helper_list_item_tv1 = (TextView) convertView
					.findViewById(R.id.e_helper_list_item_tv1);
			viewHolder.e_helper_list_item_tv2 = (TextView) convertView
					.findViewById(R.id.e_helper_list_item_tv2);
			viewHolder.e_helper_list_item_tv3 = (TextView) convertView
					.findViewById(R.id.e_helper_list_item_tv3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Code 4 shows only the title and the third text; the else branch below still writes
		// subhead into the hidden second text.
		if (code == 4) {
			viewHolder.e_helper_list_item_im1.setVisibility(View.GONE);
			viewHolder.e_helper_list_item_im2.setVisibility(View.GONE);
			viewHolder.e_helper_list_item_tv2.setVisibility(View.GONE);
			viewHolder.e_helper_list_item_tv3.setVisibility(View.VISIBLE);
			viewHolder.e_helper_list_item_tv3.setText(listdata.get(position)
					.get("subhead"));
		}
		// Codes 3 and 7 swap the first icon for e_y_list_item, and code 7 sets it again further
		// down.
		if (code == 3 || code == 7) {
			viewHolder.e_helper_list_item_im1
					.setBackgroundResource(R.drawable.e_y_list_item);
		}

		// Code 1 keeps only the icon and the title, hiding the subhead text.
		if (code == 1) {
			viewHolder.e_helper_list_item_im1
					.setBackgroundResource(R.drawable.e_y_list_item);
			viewHolder.e_helper_list_item_tv2.setVisibility(View.GONE);
		} else {
			viewHolder.e_helper_list_item_tv2.setText(listdata.get(position)
					.get("subhead"));
		}
		viewHolder.e_helper_list_item_tv1.setText(listdata.get(position).get(
				"title"));

		if (code == 0) {
			// The listener is replaced on every bind, so a recycled row opens the entry for its
			// current position. The position parameter is final so the anonymous class can capture
			// it.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							MedicationActivity.class);
					intent.putExtra("parentId",
							listdata.get(position).get("parentId"));
					mContext.startActivity(intent);

				}
			});

		}
		if (code == 5) {
			viewHolder.e_helper_list_item_im1
					.setBackgroundResource(R.drawable.e_y_list_item);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							Medication3Activity.class);
					intent.putExtra("parentId",
							listdata.get(position).get("parentId"));
					intent.putExtra("title",
							listdata.get(position).get("title"));
					mContext.startActivity(intent);
				}
			});
		}
		if (code == 7) {
			viewHolder.e_helper_list_item_im1
					.setBackgroundResource(R.drawable.e_y_list_item);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							MedicationInfoActivity.class);
					// Drug_title is filled from the map's "title" value, not from a separate key.
					intent.putExtra("Drug_Id",
							listdata.get(position).get("Drug_Id"));
					intent.putExtra("Drug_title",
							listdata.get(position).get("title"));
					mContext.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		ImageView e_helper_list_item_im1, e_helper_list_item_im2;
		TextView e_helper_list_item_tv1, e_helper_list_item_tv2,
				e_helper_list_item_tv3;
	}
}
