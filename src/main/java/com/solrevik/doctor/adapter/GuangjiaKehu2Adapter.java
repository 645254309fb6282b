/*
 * Fills one customer row for each JigouGuangjiaVo.data item with the user name, the package name
 * with days left, and the avatar loaded into a plain ImageView.
 */
package com.solrevik.doctor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.doctor.JigouGuangjiaVo;

public class GuangjiaKehu2Adapter extends RecyclerAdapter<JigouGuangjiaVo.data> {


    public GuangjiaKehu2Adapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, JigouGuangjiaVo.data item) {
        ImageView message_image = (ImageView) viewHolder.findViewById(R.id.message_image);
        TextView message_title = (TextView) viewHolder.findViewById(R.id.message_title);
        TextView message_desc = (TextView) viewHolder.findViewById(R.id.message_desc);
        message_title.setText(item.getUserName());
        // For example, package "A" with 10 days left shows "A 【10天到期】".
        message_desc.setText(item.getPackageName() + " 【"+item.getLastDays()+"天到期】");
        GlideUtils.getInstance().loadAvatar(viewHolder.getContext(), item.getUserAvatar(), message_image);
    }
}
