/*
 * Drives a two-level expandable list. Each group row shows an icon, a title, a summary text and
 * colored divider views, and each child row shows one text with a bar in its group's color. Group
 * data comes from the listdatd maps and child data from childData, indexed by the same group
 * position, so childData needs one inner list per group. Expanding a group hides its summary and
 * some dividers and flips the arrow, and the last group is drawn differently from the rest. The
 * two holder fields are reassigned on every view call and used only within that call.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;

import java.util.List;
import java.util.Map;

public class ExAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, Object>> listdatd;
	private List<List<Map<String, String>>> childData;
	private ViewHolder holder;
	private ViewHolder1 holder1;
	public ExAdapter(Context context, List<Map<String, Object>> listdatd ,List<List<Map<String, String>>> childData ) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listdatd = listdatd;
		this.childData = childData;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.e_list_itme, null);
			holder = new ViewHolder();
			holder._iv_start_img = (ImageView) convertView
					.findViewById(R.id._iv_start_img);
			holder._iv_end_img = (ImageView) convertView
					.findViewById(R.id._iv_end_img);
			holder._tx_title = (TextView) convertView
					.findViewById(R.id._tx_title);
			holder._tx_content = (TextView) convertView
					.findViewById(R.id._tx_content);
			holder._view = convertView.findViewById(R.id._view);
			holder._view1 = convertView.findViewById(R.id._view1);
			holder._view2 = convertView.findViewById(R.id._view2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The "image" value must be an Integer drawable resource id; a missing value unboxes as
		// null and throws.
		int img = (Integer) listdatd.get(groupPosition).get("image");
		
		holder._iv_start_img.setBackgroundResource(img);
		// The "color" value is a string for Color.parseColor such as "#RRGGBB", and an unparsable
		// one makes parseColor throw IllegalArgumentException.
		String color = (String) listdatd.get(groupPosition).get("color");
		holder._view.setBackgroundColor(Color.parseColor(color));
		holder._view2.setBackgroundColor(Color.parseColor(color));
		holder._tx_content.setText((String) listdatd.get(groupPosition)
				.get("content"));
		holder._tx_title.setText((String) listdatd.get(groupPosition).get(
				"title"));
		// Expanded rows hide the summary, _view1 and _view2 and show e_up, while collapsed rows
		// restore them and show e_details. Each branch sets all of these, so a recycled row never
		// keeps another group's state.
		if (isExpanded) {
			holder._view1.setVisibility(View.GONE);
			holder._view2.setVisibility(View.GONE);
			holder._iv_end_img.setBackgroundResource(R.drawable.e_up);
			holder._tx_content.setVisibility(View.GONE);
			// With 4 groups, only groupPosition 3 uses its own color for the title; positions 0 to
			// 2 use grey #838383.
			if (groupPosition == listdatd.size() - 1) {
				holder._tx_title.setTextColor(Color.parseColor(color));
			} else {
				holder._tx_title.setTextColor(Color.parseColor("#838383"));
			}
		} else {
			holder._iv_end_img.setBackgroundResource(R.drawable.e_details);
			holder._tx_content.setVisibility(View.VISIBLE);
			holder._view1.setVisibility(View.VISIBLE);
			holder._view2.setVisibility(View.VISIBLE);
			// The last group stays compact even when collapsed: _view2 and the summary are hidden
			// again right after being shown above.
			if (groupPosition == listdatd.size() - 1) {
				holder._view2.setVisibility(View.GONE);
				holder._tx_content.setVisibility(View.GONE);
				
				holder._tx_title.setTextColor(Color.parseColor(color));
			    
			} else {
				holder._tx_title.setTextColor(Color.parseColor("#838383"));
			}
		}
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.e_textview_only, null);
			holder1 = new ViewHolder1();
			
			holder1._tx_content1 = (TextView) convertView
					.findViewById(R.id._tx_content1);
			holder1._view3 = convertView
					.findViewById(R.id._view3);
			convertView.setTag(holder1);
		}else {
			holder1 = (ViewHolder1) convertView.getTag();
		}
		// Children take the parent group's color, so the bar matches that group's dividers.
		String color = (String) listdatd.get(groupPosition).get("color");
		holder1._view3.setBackgroundColor(Color.parseColor(color));
		// Child text comes from the "Child1" key of childData[groupPosition][childPosition].
		holder1._tx_content1.setText(childData.get(groupPosition).get(childPosition)
				.get("Child1"));
		
		return convertView;
	}
    
	@Override
	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// 注意这里得将 object 改为 String
		return (String) listdatd.get(groupPosition).get(
				"title");
	}

	@Override
	public int getGroupCount() {
		return listdatd.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class ViewHolder {
        ImageView _iv_start_img, _iv_end_img;
        TextView _tx_title, _tx_content;
        View _view, _view1 , _view2;
    }
	class ViewHolder1 {
        TextView _tx_content1;
        View _view3;
    }
	

}
