/*
 * Binds each service item to a row, showing its name and its picture; GlideUtils loads the picture
 * and shows a default article icon when the image fails to load.
 */
package com.solrevik.doctor.adapter.doctor;

import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.ServiceITemDetailsVo;

public class AddServerAdapter extends RecyclerAdapter<ServiceITemDetailsVo> {
    public AddServerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, ServiceITemDetailsVo item) {
        // Views are looked up by id on each bind, so the layout given to the constructor must
        // contain name and avatar views of these types.
        TextView name = (TextView) viewHolder.findViewById(R.id.name);
        ImageView avatar = (ImageView) viewHolder.findViewById(R.id.avatar);
        GlideUtils.getInstance().loadWithErrorRes(viewHolder.getContext(), item.getServiceItemPic(), R.drawable.default_artical_icon, avatar);
        name.setText(item.getServiceItemName());
    }
}
