/*
 * A generic list adapter base that keeps a list of T and offers mutators that change it and call
 * notifyDataSetChanged so attached views redraw; subclasses supply getView. The list passed in, or
 * passed to refresh(List), is kept by reference. The mutators therefore also change the caller's
 * list, and changes made outside need refresh() to show. textRow helps subclasses whose rows are
 * plain TextViews.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.common.util.log.LogUtils;

import java.util.Collections;
import java.util.List;

public abstract class ZkBaseAdapter<T> extends BaseAdapter {

    private static final String TAG = "ZkBaseAdapter";

    private List<T> mList;
    private Context mContext;

    public ZkBaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }
	
	/**
	 * Replaces the list reference; null is accepted and makes the count zero.
	 */
	public void refresh(List<T> list) {
	    mList = list;
	    this.notifyDataSetChanged();
	}

    public void add(T t) {
        if (mList == null || t == null) {
            return;
        }
        mList.add(t);
        notifyDataSetChanged();
    }

    public void add(int index, T t) {
        // The index must already hold an element, so the current size is rejected. With 3 items,
        // add(2, t) inserts before the last one, while add(3, t) is logged and ignored. An empty
        // list rejects every index, so use add(T) to append.
        if (index < 0 || index >= getCount()) {
            LogUtils.e(TAG, "Invalid index " + index + ", size is " + getCount());
            return;
        }
        if (mList == null || t == null) {
            return;
        }
        mList.add(index, t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (mList == null || list == null || list.isEmpty()) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(T t) {
        if (mList == null || t == null) {
            return;
        }
        // Removes only the first element equal to t.
        mList.remove(t);
        notifyDataSetChanged();
    }

    /**
     * Returns the removed element, or null with no notification when the index is out of range.
     */
    public T remove(int index) {
        T t = null;
        if (mList != null && index >= 0 && index < mList.size()) {
            t = mList.remove(index);
            notifyDataSetChanged();
        }
        return t;
    }

    public void swap(int firstPosition, int endPosition) {
        if (mList != null && firstPosition >= 0 && firstPosition < mList.size()) {
            Collections.swap(mList, firstPosition, endPosition);
            notifyDataSetChanged();
        }
    }

    public boolean contains(T t) {
        if (mList == null || t == null) {
            return false;
        }
        return mList.contains(t);
    }

    public void clear() {
        if (mList == null) {
            return;
        }
        mList.clear();
        notifyDataSetChanged();
    }

    public T getData(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable across inserts or removals.
        return position;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 文字行：复用 convertView（否则新建 TextView），设置左右、上下内边距和文字
     */
    protected TextView textRow(View convertView, int horizontalPadding, int verticalPadding, CharSequence text) {
        // convertView must be null or a TextView, otherwise the cast throws.
        TextView textView = convertView == null ? new TextView(mContext) : (TextView) convertView;
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setText(text);
        return textView;
    }
}
