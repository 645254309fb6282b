/*
 * Shows patient groups and their patients in an ExpandableListView, keeps a selected flag per
 * group and per patient, and returns the selected patients. The constructor copies the starting
 * flags into a static group map and into one child map per group in list. Row binding reads these
 * maps, while group and child clicks change them, refresh the list and notify the listener.
 */
package com.solrevik.doctor.data.organization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.callback.DaySelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class
SelectPatientExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

    private ArrayList<PatientGroupDetailInfo> groups;
    private Context mContext;
    /**
     * Static, so every adapter instance reads the same map and each constructor call replaces it;
     * its keys are group positions.
     */
    private static HashMap<Integer, Boolean> mGroupHashMap;
    private HashMap<Integer, Boolean> mChildHashMap;

    /**
     * These view fields are rebound on each getGroupView or getChildView call, so they point at
     * whichever row was bound last.
     */
    private TextView mTvGroup;
    private TextView mTvGroupCount;
    private TextView mTvChild;
    private RelativeLayout mChbGroup;
    private RelativeLayout chbChild;
    private ImageView mIvGroupSelect;
    private ImageView mIvGroupNoneSelect;
    private ImageView mIvChildNoneSelect;
    private ImageView mIvChildSelect;

    public static HashMap<Integer, Boolean> getmGroupHashMap() {
        return mGroupHashMap;
    }

    public static void setmGroupHashMap(HashMap<Integer, Boolean> mGroupHashMap) {
        SelectPatientExpandableAdapter.mGroupHashMap = mGroupHashMap;
    }


    /**
     * Holds one child map per group, indexed like groups, and each map takes a child position to
     * its selected flag.
     */
    private List<HashMap<Integer, Boolean>> list;

    public SelectPatientExpandableAdapter(Context mContext, ArrayList<PatientGroupDetailInfo> groups) {

        this.mContext = mContext;
        this.groups = groups;
        mGroupHashMap = new HashMap<>();

        for (int j = 0; j < groups.size(); j++) {
            getmGroupHashMap().put(j, groups.get(j).isAll());
        }
        list = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            // A fresh map is made for each group; reusing one map would make every group share the
            // same child flags.
            mChildHashMap = new HashMap<>();

            // For each group, getmCount must not exceed the size of getPatientDetailInfos, because
            // this loop reads that many children.
            for (int j = 0; j < groups.get(i).getmCount(); j++) {
                mChildHashMap.put(j, groups.get(i).getPatientDetailInfos().get(j).isSelect());
            }

            list.add(mChildHashMap);
        }
    }

    /**
     * Collects selected patients group by group, in child order; e.g. flags
     * {0:true,1:false,2:true} in group 0 add children 0 and 2.
     */
    public ArrayList<PatientInfo> getSelectedGroupInfo() {
        ArrayList<PatientInfo> patientDetailInfos = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            HashMap<Integer, Boolean> mChildHashMap = list.get(i);

            for (int j = 0; j < groups.get(i).getmCount(); j++) {
                // Key j exists for each j below getmCount because the constructor filled those
                // positions.
                if (mChildHashMap.get(j)) {
                    patientDetailInfos.add(groups.get(i).getPatientDetailInfos().get(j));
                }
            }
        }
        return patientDetailInfos;
    }

    @Override
    public int getGroupCount() {

        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getmCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return groups.get(groupPosition).getPatientDetailInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatientGroupDetailInfo group = groups.get(groupPosition);
        // Inflates group_layout only when no recycled row is given, and the views are looked up on
        // each call because a recycled row may have shown another group.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_layout, null);
        }
        mTvGroup = (TextView) convertView.findViewById(R.id.tvGroup);
        mTvGroupCount = (TextView) convertView.findViewById(R.id.tvGroup_count);
        mChbGroup = (RelativeLayout) convertView.findViewById(R.id.chbGroup);
        mIvGroupSelect = (ImageView) convertView.findViewById(R.id.iv_select);
        mIvGroupNoneSelect = (ImageView) convertView.findViewById(R.id.iv_none_select);
        // Exactly one of the two icons is shown, iv_select when the group flag is true; INVISIBLE
        // keeps the hidden icon's space in the layout.
        if (getmGroupHashMap().get(groupPosition)) {
            mIvGroupSelect.setVisibility(View.VISIBLE);
            mIvGroupNoneSelect.setVisibility(View.INVISIBLE);
        } else {
            mIvGroupSelect.setVisibility(View.INVISIBLE);
            mIvGroupNoneSelect.setVisibility(View.VISIBLE);
        }
        mTvGroup.setText(group.getName());
        mTvGroupCount.setText("(" + group.getmCount() + ")");
        // A new GroupBoxClick is made on each bind and tied to this position, so a recycled row
        // acts on the group it now shows.
        mChbGroup.setOnClickListener(new GroupBoxClick(groupPosition));
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {


        PatientInfo children = groups.get(groupPosition).getPatientDetailInfos().get(childPosition);

        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.child_layout, null);
        }
        mTvChild = (TextView) convertView.findViewById(R.id.tvChild);
        chbChild = (RelativeLayout) convertView.findViewById(R.id.chbChild);
        mIvChildNoneSelect = (ImageView) convertView.findViewById(R.id.iv_none_select);
        mIvChildSelect = (ImageView) convertView.findViewById(R.id.iv_select);

        // The child icon follows this group's flag in list, and child taps arrive through
        // onChildClick because chbChild gets no listener.
        if (list.get(groupPosition).get(childPosition)) {
            mIvChildSelect.setVisibility(View.VISIBLE);
            mIvChildNoneSelect.setVisibility(View.INVISIBLE);
        } else {
            mIvChildSelect.setVisibility(View.INVISIBLE);
            mIvChildNoneSelect.setVisibility(View.VISIBLE);
        }
        mTvChild.setText(children.getRealName());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        handleClick(childPosition, groupPosition);
        return true;
    }

    private DaySelectListener onlistener;

    /**
     * Call this before any click, since both click paths call onDaySelected on it, passing null,
     * with no null check.
     */
    public void setShowListener(DaySelectListener onlistener) {
        this.onlistener = onlistener;
    }

    class GroupBoxClick implements View.OnClickListener {
        private int groupPosition;

        public GroupBoxClick(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View view) {
            // Example: a group shown unselected with children {false,true} becomes selected and
            // both children become true, and a second click clears all three flags.
            boolean mIsCheck = getmGroupHashMap().get(groupPosition);


            getmGroupHashMap().put(groupPosition, !mIsCheck);

            int size = groups.get(groupPosition).getmCount();

            for (int i = 0; i < size; i++) {
                list.get(groupPosition).put(i, !mIsCheck);
            }
            notifyDataSetChanged();
            onlistener.onDaySelected(null);
        }
    }


    //item点击操作逻辑
    public void handleClick(int childPosition, int groupPosition) {

        // Toggles one child, then sets the group flag true only if every child is now selected.
        // Example: with three children all true, clicking child 1 makes it false and the group
        // false, and clicking it again makes both true.
        boolean isCheck = !list.get(groupPosition).get(childPosition);
        list.get(groupPosition).put(childPosition, isCheck);
        boolean isClick = true;
        int size = groups.get(groupPosition).getmCount();
        for (int i = 0; i < size; i++) {
            if (!list.get(groupPosition).get(i)) {
                isClick = false;
            }
        }
        getmGroupHashMap().put(groupPosition, isClick);
        notifyDataSetChanged();
        onlistener.onDaySelected(null);
    }

}
