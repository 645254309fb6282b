/*
 * Shows each string of the list as an image, loaded with a placeholder, in a square cell whose
 * side is the itemWidth passed to the constructor.
 */
package com.solrevik.doctor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;

import java.util.List;

public class ReportMessageAdapter extends RecyclerAdapter<String> {

    int itemWidth;

    public ReportMessageAdapter(@LayoutRes int layoutResId, @Nullable List<String> data,int itemWidth) {
        super(layoutResId);
        addItems(data);
        this.itemWidth = itemWidth;
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, String item) {
        // The item view's existing layout params are reused, with both sides set to itemWidth so
        // every cell is square; for example, 200 gives 200 by 200 pixels. setLayoutParams applies
        // the change.
        ViewGroup.LayoutParams para = viewHolder.itemView.getLayoutParams();
        para.height = itemWidth;
        para.width = itemWidth;
        viewHolder.itemView.setLayoutParams(para);
        ImageView imageView = (ImageView) viewHolder.findViewById(R.id.iv_pic);
        GlideUtils.getInstance().loadWithPlaceholder(viewHolder.getContext(),imageView,item);
    }
}
