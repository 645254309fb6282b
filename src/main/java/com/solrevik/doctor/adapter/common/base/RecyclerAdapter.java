/*
 * Generic RecyclerView adapter that inflates every row from the one layout id given at
 * construction, keeps items in mDataSet and passes each bind to the subclass's onBindData. It also
 * sets a whole-row click listener. Its mutators change mDataSet and then notify the view, either
 * exactly (one insert or removal, which animates) or for the whole list with notifyDataSetChanged.
 */
package com.solrevik.doctor.adapter.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one row layout. Subclasses fill a row in onBindData.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Protected for subclasses; every change to it must be followed by a notify call so the view
     * stays in step with the data.
     */
    protected final List<T> mDataSet = new ArrayList<>();
    private final int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public RecyclerAdapter(int layoutId) {
        this.mLayoutId = layoutId;
    }

    protected abstract void onBindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Giving the parent with attachToRoot false applies the layout's own layout params without
        // adding the view to the parent yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // a wrapping adapter (XRecyclerView's refresh header) places this adapter's rows at an offset
        final int wrapOffset = holder.getLayoutPosition() - position;
        // The offset is subtracted at click time. With one header row, an item at data position 2
        // sits at layout 3, giving offset 1, so a tap at adapter position 3 reports 2.
        // NO_POSITION, seen while a row is being removed, is skipped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(adapterPosition - wrapOffset);
                }
            }
        });
        // Called after the listener is set, so the subclass may still replace the row click
        // listener in onBindData.
        onBindData(holder, position, mDataSet.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void addItem(T item) {
        mDataSet.add(item);
        // The new item is last, so its index is size minus 1; adding to two items notifies index
        // 2.
        notifyItemInserted(mDataSet.size() - 1);
    }

    /**
     * A null list adds nothing but still refreshes the whole list.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            mDataSet.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts at the top and shows the insert.
     */
    public void addItemToHeadNotify(T item) {
        mDataSet.add(0, item);
        // Only position 0 is reported, so the other rows shift down with an insert animation.
        notifyItemInserted(0);
    }

    public void remove(int position) {
        mDataSet.remove(position);
        // Unlike notifyRemoved, this refreshes everything, so no removal animation runs.
        notifyDataSetChanged();
    }

    public void notifyRemoved(int position) {
        mDataSet.remove(position);
        // Reports just this index, so the row animates out and the rows below it move up.
        notifyItemRemoved(position);
    }

    public void notifyRemoved(T item) {
        // indexOf uses equals and finds the first match; an item not in the list is ignored.
        int position = mDataSet.indexOf(item);
        if (position >= 0) {
            notifyRemoved(position);
        }
    }

    public void clearAll() {
        // Empties the list and refreshes the view in one step, so no stale rows stay on screen.
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
