package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.List;

/**
 * 图片格子：项为 BasicInfo（有位图的显示位图，否则加载图片地址）或图片路径
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> list;

    public ImageGridAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (list.get(position) instanceof String) {
            Glide.with(context).load((String) list.get(position)).into(imageView);
            return imageView;
        }
        BasicInfo info = (BasicInfo) list.get(position);
        if (info.getBitmap() != null) {
            imageView.setImageBitmap(info.getBitmap());
        } else {
            Glide.with(context).load(info.getImageUrl()).into(imageView);
        }
        return imageView;
    }
}
