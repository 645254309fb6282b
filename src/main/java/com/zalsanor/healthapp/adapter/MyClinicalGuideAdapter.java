/*
 * Feeds an expandable list of departments (groups) and diseases (children) from parallel lists of
 * string maps, where childData at index i holds the children of group i. Group rows show the
 * "name" key and child rows show "1name". Tapping a child starts ClinicalGuideActivity with extras
 * taken from the child and its group.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalsanor.healthapp.ClinicalGuideActivity;

import java.util.List;
import java.util.Map;

/**
 * 临床指南科室（组）和疾病（子项），点击疾病打开指南列表
 */
public class MyClinicalGuideAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<Map<String, String>> groupData;
	private List<List<Map<String, String>>> childData;

	public MyClinicalGuideAdapter(Context context, List<Map<String, String>> groupData,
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
		// childData needs an entry for every group index, or this throws for a group without one.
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
		textView.setText(groupData.get(groupPosition).get("name"));
		return textView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
		// The listener below captures this map and is replaced each time a recycled view is bound,
		// so a tap always uses the row currently shown.
		final Map<String, String> child = childData.get(groupPosition).get(childPosition);
		textView.setText(child.get("1name"));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 疾病Id为空（全部）时按科室查找，否则按疾病查找
				Intent intent = new Intent(context, ClinicalGuideActivity.class);
				// An empty "1id" sends only the group's "id"; any other value, including null,
				// sends "type" 1 and the disease id as "idname".
				if ("".equals(child.get("1id"))) {
					intent.putExtra("id", groupData.get(groupPosition).get("id"));
				} else {
					intent.putExtra("type", 1);
					intent.putExtra("idname", child.get("1id"));
				}
				// The name extra is sent in both branches.
				intent.putExtra("name", child.get("1name"));
				context.startActivity(intent);
			}
		});
		return textView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
