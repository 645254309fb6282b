/*
 * Shows a grid of 200 by 200 centre-cropped images whose items are either path strings or
 * BasicInfo objects. Strings go straight to Glide. A BasicInfo shows its bitmap if it has one, and
 * otherwise Glide loads its image URL.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.List;

/**
 * 图片格子：项为 BasicInfo（有位图的显示位图，否则加载图片地址）或图片路径
 */
public class ImageGridAdapter extends ZkBaseAdapter<Object> {

    public ImageGridAdapter(Context context, List<?> list) {
        // The list is cast to List<Object> so mixed item types fit; items must be String or
        // BasicInfo, because getView casts anything that is not a String to BasicInfo.
        super(context, (List<Object>) list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when the grid passes one in.
        ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Strings are checked first and return early, so the BasicInfo cast below only sees the
        // other items.
        if (getData(position) instanceof String) {
            Glide.with(getContext()).load((String) getData(position)).into(imageView);
            return imageView;
        }
        BasicInfo info = (BasicInfo) getData(position);
        if (info.getBitmap() != null) {
            imageView.setImageBitmap(info.getBitmap());
        } else {
            Glide.with(getContext()).load(info.getImageUrl()).into(imageView);
        }
        return imageView;
    }
}
