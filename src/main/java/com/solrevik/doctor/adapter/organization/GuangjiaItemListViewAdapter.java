/*
 * Backs a ListView with GuangjiaTemDetailsVo entries. The count and item lookup read the list and
 * treat null as empty. getView inflates a fresh activity_guangjiaguanli_item row on every call and
 * returns it without writing any item data into it.
 */
package com.solrevik.doctor.adapter.organization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.organization.GuangjiaTemDetailsVo;

import java.util.List;

public class GuangjiaItemListViewAdapter extends BaseAdapter {
    private List<GuangjiaTemDetailsVo> doctorNurseServiceItemList;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public GuangjiaItemListViewAdapter(Context context,
                                       List<GuangjiaTemDetailsVo> doctorNurseServiceItemList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.doctorNurseServiceItemList = doctorNurseServiceItemList;
    }

    @Override
    public int getCount() {
        return doctorNurseServiceItemList == null ? 0 : doctorNurseServiceItemList.size();
    }

    @Override
    public GuangjiaTemDetailsVo getItem(int position) {
        // Null only when the list is null; an out-of-range position goes straight to List.get and
        // throws.
        return doctorNurseServiceItemList == null ? null : doctorNurseServiceItemList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is ignored and the row is inflated with a null parent, so the
        // root's layout_ attributes are not applied.
        View itemView = mLayoutInflater.inflate(R.layout.activity_guangjiaguanli_item,
                null);
        new ServiceItemListViewHolderItem();
        return itemView;
    }

    private class ServiceItemListViewHolderItem {
        String mId;

        ImageView mImageView;
        TextView mNameTextView;
        TextView mFeeTextView,mFe2eTextView;
    }

}
