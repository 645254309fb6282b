/*
 * Binds AssentmentInfo entries to rows of a RecyclerAdapter whose layout id is passed to the
 * constructor: an avatar, a name, a creation time, a description and a star rating. onBindData
 * looks up each view by id on the holder and loads the avatar through GlideUtils, with a default
 * drawable used on error or when there is no url.
 */
package com.solrevik.doctor.adapter.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.data.common.AssentmentInfo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.SimpleRatingBar;

/**
 * 评价列表的内容
 */
public class AssentmentListViewAdapter extends RecyclerAdapter<AssentmentInfo> {
    private ItemActionListener mListener;

    public AssentmentListViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnOnshowActionlistener(ItemActionListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, final int position, AssentmentInfo item) {
        CircleImageView avatar = viewHolder.findViewById(R.id.dfsafsdafdsf);
        // A null or empty url skips the image load. The avatar then shows the default icon.
        if(!TextUtils.isEmpty(item.getUrl())){
            GlideUtils.getInstance().loadWithErrorRes(viewHolder.getContext(), item.getUrl(), R.drawable.default_artical_icon,avatar);
        } else {
            // Glide.clear cancels any load still pending for this recycled view, so a late result
            // for a previous row's url cannot replace the default icon.
            Glide.clear(avatar);
            avatar.setImageResource(R.drawable.default_artical_icon);
        }
        SimpleRatingBar simpleRatingBar = viewHolder.findViewById(R.id.eeewrwre);
        TextView name = viewHolder.findViewById(R.id.dawdawdawdaw);
        TextView time = viewHolder.findViewById(R.id.ffsdafeafesagsagasf);
        TextView content = viewHolder.findViewById(R.id.ffsdafeaddfesagsagasf);
        name.setText(item.getName());
        time.setText(item.getCreatetime());
        content.setText(item.getDesc());
        // getStar() is parsed as a float, e.g. "4" gives 4.0 and "3.5" gives 3.5. A null value
        // throws NullPointerException, and a non-numeric one throws NumberFormatException.
        simpleRatingBar.setRating(Float.parseFloat(item.getStar()));
        simpleRatingBar.setIndicator(true);
    }

}
