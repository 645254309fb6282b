/*
 * Backs an expandable list with one header per patient group and one checkable row per patient in
 * that group. The adapter is also the list's child-click listener. A click toggles that patient in
 * selectedPatients and redraws, and getChildView reads the same list to draw each row's check
 * mark. The page collects the result through getSelectedPatients.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrevik.doctor.data.patient.PatientDetailInfo;
import com.solrevik.doctor.data.patient.PatientGroupDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分组列出患者，点击患者切换是否选中
 */
public class PatientGroupAdapter2 extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    private final Context context;
    private final List<PatientGroupDetailInfo> groups;
    /**
     * Keeps patients in the order they were selected. Membership is tested with equals, so a
     * patient equal to one already selected shows as checked in any group.
     */
    private final ArrayList<PatientDetailInfo> selectedPatients = new ArrayList<>();

    public PatientGroupAdapter2(Context context, List<PatientGroupDetailInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes show up in the check marks
     * at the next redraw.
     */
    public ArrayList<PatientDetailInfo> getSelectedPatients() {
        return selectedPatients;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        PatientDetailInfo patient = getChild(groupPosition, childPosition);
        // remove returns true only when the patient was present, and otherwise the patient is
        // added, so each click flips the state; a first click selects and a second click
        // deselects.
        if (!selectedPatients.remove(patient)) {
            selectedPatients.add(patient);
        }
        notifyDataSetChanged();
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose patient list is null counts as having no children.
        return groups.get(groupPosition).getPatients() == null ? 0 : groups.get(groupPosition).getPatients().size();
    }

    @Override
    public PatientGroupDetailInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public PatientDetailInfo getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getPatients().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so the list does not follow items by
        // id across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setPadding(60, 24, 20, 24);
        textView.setText(getGroup(groupPosition).getContent());
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckedTextView textView = new CheckedTextView(context);
        textView.setPadding(90, 20, 20, 20);
        PatientDetailInfo patient = getChild(groupPosition, childPosition);
        // The check mark drawable and the checked state both follow selectedPatients, so the row
        // always reflects the current selection.
        textView.setCheckMarkDrawable(selectedPatients.contains(patient)
                ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
        textView.setText(patient.getContent());
        textView.setChecked(selectedPatients.contains(patient));
        return textView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
