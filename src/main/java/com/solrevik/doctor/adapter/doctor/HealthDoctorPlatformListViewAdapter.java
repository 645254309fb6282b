/*
 * Binds an article summary to a row: picture, title, content, click count, update time, collection
 * count and fab count. The picture loads through GlideUtils, with a default article icon shown
 * when it fails. Numbers are turned into text before setText.
 */
package com.solrevik.doctor.adapter.doctor;

import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.common.artical.ArticalDetailInfo;

public class HealthDoctorPlatformListViewAdapter extends RecyclerAdapter<ArticalDetailInfo> {

    public HealthDoctorPlatformListViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, final int position, ArticalDetailInfo item) {
        TextView title = (TextView) viewHolder.findViewById(R.id.tv_health_text_title);
        TextView text = (TextView) viewHolder.findViewById(R.id.tv_health_text_content);
        TextView read = (TextView) viewHolder.findViewById(R.id.tv_text_read_times);
        TextView write_time = (TextView) viewHolder.findViewById(R.id.tv_text_write_time);
        TextView write_share = (TextView) viewHolder.findViewById(R.id.tv_health_text_share);
        // The view with id textView45 receives the collection count.
        TextView write_collect = (TextView) viewHolder.findViewById(R.id.textView45);
        ImageView img = (ImageView) viewHolder.findViewById(R.id.imageview_health);
        GlideUtils.getInstance().loadWithErrorRes(viewHolder.getContext(), item.getPicUrl(), R.drawable.default_artical_icon, img);
        title.setText(item.getTitle());
        text.setText(item.getContent());
        // Concatenating with "" turns the number into text; an int passed to setText would be read
        // as a string resource id.
        read.setText(item.getClick() + "");
        write_time.setText(item.getUpdateTime());
        write_collect.setText(item.getCollectionCount() + "");
        write_share.setText(item.getFabCount() + "");
    }
}
