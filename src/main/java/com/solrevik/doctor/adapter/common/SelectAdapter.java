/*
 * Lists BasicInfo entries by name and, in multiple mode, marks chosen rows with a checkbox image.
 * The choice state lives in a SparseBooleanArray indexed by position. The three-argument
 * constructor fills it, notifySelect toggles it, and getSelectItem reads it back. The two-argument
 * constructor leaves that array null, so multiple mode, notifySelect and getSelectItem depend on
 * the three-argument constructor.
 */
package com.solrevik.doctor.adapter.common;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.common.BasicInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * False by default, and while it is false every checkbox is hidden whatever the choice state.
     */
    boolean isMultiple;
    private LayoutInflater mLayoutInflater;
    private List<BasicInfo> mPatientGroupDetailInfos;
    private SparseBooleanArray sparseBooleanArray;

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    public SelectAdapter(Context context, List<BasicInfo> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mPatientGroupDetailInfos = list;

    }

    public SelectAdapter(Context context, List<BasicInfo> list, List<BasicInfo> choseList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mPatientGroupDetailInfos = list;
        // Each position is matched against choseList with equals, so the choice is made by value,
        // and duplicates in choseList change nothing.
        sparseBooleanArray = new SparseBooleanArray(mPatientGroupDetailInfos.size());
        for (int i = 0; i < mPatientGroupDetailInfos.size(); i++) {
            boolean flag = false;
            for (int j = 0; j < choseList.size(); j++) {
                if (mPatientGroupDetailInfos.get(i).equals(choseList.get(j))) {
                    flag = true;
                    break;
                }
            }
            sparseBooleanArray.put(i, flag);
        }
    }

    @Override
    public int getCount() {
        // Null and empty lists both count as zero rows.
        return (mPatientGroupDetailInfos != null && mPatientGroupDetailInfos.size() > 0) ? mPatientGroupDetailInfos.size() : 0;

    }

    @Override
    public BasicInfo getItem(int position) {
        return (mPatientGroupDetailInfos != null && mPatientGroupDetailInfos.size() > 0) ? mPatientGroupDetailInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class PatientGroupListViewHolderItem {
        String mId;
        TextView mNameTextView;
        ImageView mCheckbox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatientGroupListViewHolderItem viewHolderItem;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.patient_group_listview_item, null);
            viewHolderItem = new PatientGroupListViewHolderItem();
            viewHolderItem.mNameTextView = (TextView) convertView.findViewById(R.id.group_name);

            viewHolderItem.mCheckbox = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (PatientGroupListViewHolderItem) convertView.getTag();
        }
        if (isMultiple) {
            // Chosen rows show the image and unchosen rows use GONE. SparseBooleanArray.get
            // returns false for a position that was never stored.
            viewHolderItem.mCheckbox.setVisibility(sparseBooleanArray.get(position) ? View.VISIBLE : View.GONE);
        } else
            viewHolderItem.mCheckbox.setVisibility(View.GONE);

        viewHolderItem.mNameTextView.setText(mPatientGroupDetailInfos.get(position).getName());
        return convertView;
    }

    public void notifySelect(int position) {
        // Flips one position, e.g. position 2 goes from false to true. notifyDataSetChanged then
        // redraws the rows so the checkbox follows. A position never stored reads as false and
        // becomes true.
        sparseBooleanArray.put(position, !sparseBooleanArray.get(position));
        notifyDataSetChanged();
    }

    public List<BasicInfo> getSelectItem() {
        List<BasicInfo> choseList = new ArrayList<>();
        // Walks the positions in list order, so the result follows the list's order, not the order
        // in which rows were chosen.
        for (int i = 0; i < mPatientGroupDetailInfos.size(); i++) {
            if (sparseBooleanArray.get(i)) {
                choseList.add(mPatientGroupDetailInfos.get(i));
            }
        }
        return choseList;

    }
}
