/*
 * Binds DoctorInfo entries to rows with an avatar, a name, a select icon and a status label. Only
 * doctors whose getDoctorStatus() equals "1" show the select icon. Any other status hides the icon
 * and shows a label instead, with one text for "0" and another for every other value, null
 * included.
 */
package com.solrevik.doctor.adapter.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.doctor.DoctorInfo;

public class DoctorListViewAdapter extends RecyclerAdapter<DoctorInfo> {
    public DoctorListViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, DoctorInfo item) {
        TextView name = viewHolder.findViewById(R.id.name);
        ImageView avatar = viewHolder.findViewById(R.id.avatar);
        TextView status = viewHolder.findViewById(R.id.ddddd);
        GlideUtils.getInstance().loadAvatar(viewHolder.getContext(), item.getDoctorAvatar(), avatar);
        ImageView select = viewHolder.findViewById(R.id.select_iv);
        name.setText(item.getDoctorName());
        // Both branches set an image, so a recycled holder never keeps the previous doctor's
        // choice mark.
        if (item.isChose()) {
            select.setImageResource(R.drawable.ic_selected);
        } else {
            select.setImageResource(R.drawable.ic_unselected);
        }
        // Example: status "1" shows the icon and hides the label; "0" hides the icon and shows the
        // first label; "2" or null hides the icon and shows the second label.
        if (!TextUtils.equals(item.getDoctorStatus(),"1")){
            select.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getDoctorStatus(),"0")){
                status.setText("待认证");
            }else {
                status.setText("认证不通过");
            }
        }else {
            select.setVisibility(View.VISIBLE);
            status.setVisibility(View.GONE);
        }
    }

}
