/*
 * Fills one health-team member row for each HealthTeamItemInfo with avatar, real name and the NAME
 * field.
 */
package com.solrevik.doctor.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.HealthTeamItemInfo;
import com.solrevik.doctor.view.CircleImageView;

public class DoctorTeamAdapter extends RecyclerAdapter<HealthTeamItemInfo> {

    public DoctorTeamAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, int position, HealthTeamItemInfo item) {
        TextView name = (TextView) holder.findViewById(R.id.name);

        TextView message_desc = (TextView) holder.findViewById(R.id.keshi);

        CircleImageView imageView = (CircleImageView) holder.findViewById(R.id.image);

        // With no avatar, no load is started and the image view is cleared.
        if (!TextUtils.isEmpty(item.getAVATAR())) {
            GlideUtils.getInstance().loadAvatar(holder.getContext(), item.getAVATAR(), imageView);
        } else {
            imageView.setImageDrawable(null);
        }
        name.setText(item.getREAL_NAME());
        // The NAME field goes into the view with id keshi, not into the name view.
        message_desc.setText(item.getNAME());
    }
}
