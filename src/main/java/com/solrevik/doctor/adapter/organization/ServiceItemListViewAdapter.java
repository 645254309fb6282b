/*
 * Feeds a ListView with the service items passed to the constructor, one row per item. getCount
 * and getItem treat a null list as empty. getView inflates a new row on each call and fills in the
 * name, the current price, the struck-through old price and an optional picture.
 */
package com.solrevik.doctor.adapter.organization;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.organization.ServiceITemDetailsVo;

import java.util.List;

public class ServiceItemListViewAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Stored as passed, without copying, so later changes to the caller's list are what getCount
     * and getItem read.
     */
    private List<ServiceITemDetailsVo> doctorNurseServiceItemList;
    /**
     * Groups the row's view lookups; it is not stored on the view with setTag, so it lives only
     * for one getView call.
     */
    private class ServiceItemListViewHolderItem {
        String mId;
        TextView mNameTextView;
        TextView mFeeTextView;
        ImageView mImageView;
        TextView mFe2eTextView;
    }

    public ServiceItemListViewAdapter(Context c, List<ServiceITemDetailsVo> doctorNurseServiceItemList) {
        mContext = c;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.doctorNurseServiceItemList = doctorNurseServiceItemList;
    }

    @Override
    public int getCount() {
        return doctorNurseServiceItemList == null ? 0 : doctorNurseServiceItemList.size();
    }

    @Override
    public ServiceITemDetailsVo getItem(int i) {
        // A null list yields null, and an index outside the list throws from List.get.
        return doctorNurseServiceItemList == null ? null : doctorNurseServiceItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The convertView argument is overwritten by a fresh inflation, so rows are not recycled
        // by this adapter.
        view = mLayoutInflater.inflate(R.layout.updoor_service_item_item, null);
        ServiceItemListViewHolderItem holder = new ServiceItemListViewHolderItem();
        holder.mNameTextView = (TextView) view.findViewById(R.id.service_item_name);
        holder.mFeeTextView = (TextView) view.findViewById(R.id.service_item_fee);
        holder.mImageView = (ImageView) view.findViewById(R.id.service_item_url);
        holder.mFe2eTextView = (TextView) view.findViewById(R.id.service_itemdd_fee);
        // An empty old price is shown as 0 with the per-use suffix; otherwise the old price gets
        // that suffix.
        if (TextUtils.isEmpty(getItem(i).getOldPrice()))
            holder.mFe2eTextView.setText("0"+ "元/次");
        else holder.mFe2eTextView.setText(getItem(i).getOldPrice()+ "元/次");
        // setFlags replaces the text paint's flags, turning on strike-through and anti-aliasing
        // for the old price.
        holder.mFe2eTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.mNameTextView.setText(getItem(i).getServiceItemName());
        holder.mFeeTextView.setText(getItem(i).getPrice() + "元/次");
        // With no picture URL nothing is loaded, and since the row was just inflated the ImageView
        // keeps its layout default.
        if (!TextUtils.isEmpty(getItem(i).getServiceItemPic()))
            GlideUtils.getInstance().loadAvatar(mContext,getItem(i).getServiceItemPic(),holder.mImageView);

        return view;
    }
}
