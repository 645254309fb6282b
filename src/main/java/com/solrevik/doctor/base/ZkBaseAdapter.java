/*
 * Binds a list to a list view and keeps the view in step with it. Each mutator changes the backing
 * list and then calls notifyDataSetChanged. The adapter stores the caller's list reference, not a
 * copy, so changes made on either side are seen by both. A null list counts as empty in getCount.
 * Subclasses supply getView.
 */
package com.solrevik.doctor.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.solrevik.doctor.utils.ListUtils;
import com.solrevik.doctor.utils.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * 一个通用的adapter
 */
public abstract class ZkBaseAdapter<T> extends BaseAdapter {

    /**
     * Both the constructor and refresh(List) store the given reference directly.
     */
    private List<T> mList;
    private Context mContext;

    private static final String TAG = "ZkBaseAdapter";

    public ZkBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public void refresh(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void add(T t) {
        if (mList != null && t != null) {
            mList.add(t);
            notifyDataSetChanged();
        }
    }

    public void add(int index, T t) {
        // The index must be below getCount, so appending at the end is rejected. For example, with
        // size 3, index 3 only logs "Invalid index 3, size is 3"; use add(T) to append.
        if (index >= 0 && index < getCount()) {
            if (mList != null && t != null) {
                mList.add(index, t);
                notifyDataSetChanged();
            }
        } else {
            LogUtils.e(TAG, "Invalid index " + index + ", size is "
                    + getCount());
        }
    }

    public void addAll(List<T> list) {
        if (mList != null && ListUtils.NotEmpty(list)) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void remove(T t) {
        if (mList != null && t != null) {
            mList.remove(t);
            notifyDataSetChanged();
        }
    }

    public T remove(int index) {
        T item = null;
        if (mList != null && index >= 0 && index < mList.size()) {
            item = mList.remove(index);
            notifyDataSetChanged();
        }
        return item;
    }

    public void swap(int indexOne, int indexTwo) {
        // Only indexOne is range-checked; an out-of-range indexTwo makes Collections.swap throw
        // IndexOutOfBoundsException.
        if (mList != null && indexOne >= 0 && indexOne < mList.size()) {
            Collections.swap(mList, indexOne, indexTwo);
            notifyDataSetChanged();
        }
    }

    public boolean contains(T t) {
        // Returns false for a null item or a null list.
        return mList != null && t != null ? mList.contains(t) : false;
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public T getData(int position) {
        // Requires a non-null list; a position outside 0..size-1 returns null.
        return position >= 0 && position < mList.size() ? mList.get(position)
                : null;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int location) {
        return location >= 0 && location < mList.size() ? mList.get(location)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id.
        return position;
    }

    public Context getContext() {
        return mContext;
    }

}
