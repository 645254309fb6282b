/*
 * Feeds a ListView from a list of AnswerItem, showing each item's name in a message_item_item row.
 * getView inflates a row only when the ListView passes no recycled view. It then finds the
 * TextView once and caches it in a holder stored as the view's tag, so later binds only set text.
 * A null list counts as empty.
 */
package com.solrevik.doctor.adapter.organization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.organization.AnswerItem;

import java.util.ArrayList;

public class AnswerItemListViewAdapter extends BaseAdapter {
    private ArrayList<AnswerItem> doctorNurseServiceItemList;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public AnswerItemListViewAdapter(Context context,
                                     ArrayList<AnswerItem> doctorNurseServiceItemList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.doctorNurseServiceItemList = doctorNurseServiceItemList;
    }

    @Override
    public int getCount() {
        return doctorNurseServiceItemList == null ? 0 : doctorNurseServiceItemList.size();
    }

    @Override
    public AnswerItem getItem(int position) {
        // Returns null only when the list itself is null; an out-of-range position goes straight
        // to ArrayList.get, which throws IndexOutOfBoundsException.
        return doctorNurseServiceItemList == null ? null : doctorNurseServiceItemList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceItemListViewHolderItem holder = null;
        if (null == convertView) {
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            convertView = mLayoutInflater.inflate(R.layout.message_item_item,
                    null);
            holder = new ServiceItemListViewHolderItem();

            holder.mNameTextView = (TextView) convertView
                    .findViewById(R.id.service_item_name);

            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder set below, because every view this adapter
            // hands out was tagged when first inflated.
            holder = (ServiceItemListViewHolderItem) convertView.getTag();
        }

        holder.mNameTextView.setText(getItem(position).name());

        return convertView;
    }

    private class ServiceItemListViewHolderItem {
        String mId;

        TextView mNameTextView;
    }


}
