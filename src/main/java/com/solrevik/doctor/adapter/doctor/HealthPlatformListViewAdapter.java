/*
 * Binds an article summary to a row: picture, title, content, click count and update time. The
 * picture loads through GlideUtils, with a default article icon shown when it fails.
 */
package com.solrevik.doctor.adapter.doctor;

import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.common.artical.ArticalDetailInfo;

public class HealthPlatformListViewAdapter extends RecyclerAdapter<ArticalDetailInfo> {

    public HealthPlatformListViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, final int position, ArticalDetailInfo item) {
        TextView title = (TextView) viewHolder.findViewById(R.id.tv_health_text_title);
        TextView text = (TextView) viewHolder.findViewById(R.id.tv_health_text_content);
        ImageView img = (ImageView) viewHolder.findViewById(R.id.imageview_health);
        GlideUtils.getInstance().loadWithErrorRes(viewHolder.getContext(), item.getPicUrl(), R.drawable.default_artical_icon, img);
        TextView write_time = (TextView) viewHolder.findViewById(R.id.tv_text_write_time);
        TextView write_share = (TextView) viewHolder.findViewById(R.id.tv_health_text_share);
        title.setText(item.getTitle());
        text.setText(item.getContent());
        // The view named for write time shows the click count, and the view named for share shows
        // the update time.
        write_time.setText(item.getClick() + "");
        write_share.setText(item.getUpdateTime());

    }
}
