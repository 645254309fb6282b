/*
 * Supplies an expandable list in which each group map holds a MyPrescriptionTitle under "title"
 * and each child map holds its text under "Child1". childData at index i lists the children of
 * group i. Groups show the title's icon to the left of its text, and children are plain text rows
 * that cannot be selected.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalsanor.healthapp.javabean.MyPrescriptionTitle;

import java.util.List;
import java.util.Map;

/**
 * 我的处方：标题（图标和文字）与内容
 */
public class MyFrescriptionFragmentAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<Map<String, MyPrescriptionTitle>> groupData;
	private List<List<Map<String, String>>> childData;

	public MyFrescriptionFragmentAdapter(Context context, List<Map<String, MyPrescriptionTitle>> groupData,
			List<List<Map<String, String>>> childData) {
		this.context = context;
		this.groupData = groupData;
		this.childData = childData;
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// childData needs an entry for every group index, or this throws.
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
		// A group map without a "title" entry makes the next line throw NullPointerException.
		MyPrescriptionTitle title = groupData.get(groupPosition).get("title");
		// The drawable id goes in the left slot, so the icon sits before the title text.
		textView.setCompoundDrawablesWithIntrinsicBounds(title.getDrawable(), 0, 0, 0);
		textView.setText(title.getTitle());
		return textView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
		textView.setText(childData.get(groupPosition).get(childPosition).get("Child1"));
		return textView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
