/*
 * Feeds a RecyclerView with header views followed by the rows of a data list, each row inflated
 * from the layout id its subclass returns, which also serves as the view type. Adapter positions
 * below the header count are headers, and the rest become data indices by subtracting that count.
 * Binding wires the row click and, when an animation type is set, animates a row the first time it
 * appears below every row animated before.
 */
package com.solrevik.doctor.adapter.common.superadapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with header views, a layout per item (the layout id is the view type)
 * and an optional first-show animation. Positions given to convert and the click listener are
 * data indices, headers not counted.
 */
public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Header view types count up from here, far below any layout id, so they never meet one.
     */
    private static final int HEADER_TYPE_BASE = 1000;
    protected Context mContext;
    public List<T> mData;
    /**
     * Maps view type to header view; SparseArray keeps its keys sorted and types only grow, so
     * keyAt(i) is the i-th header added.
     */
    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    /**
     * Not reset by removeAllHeaderView, so headers added later keep counting up from the last type
     * handed out.
     */
    private int mNextHeaderType = HEADER_TYPE_BASE;
    private OnItemClickListener mOnItemClickListener;
    private AnimationType mAnimationType;
    private long mAnimationDuration = 300;
    /**
     * Highest adapter position animated so far; -1 means none, so position 0 animates first.
     */
    private int mLastAnimatedPosition = -1;

    public SuperBaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public SuperBaseAdapter(Context context, List<T> data) {
        mContext = context;
        // Keeps the caller's list itself, so outside changes to it show on the next refresh; null
        // becomes an empty list.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    protected abstract int getItemViewLayoutId(int position, T item);

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            // Header types ascend in insertion order, so position 0 returns the first header
            // added.
            return mHeaderViews.keyAt(position);
        }
        int index = position - getHeaderViewCount();
        // Example: with two headers, adapter position 5 asks for the layout of data index 3.
        return getItemViewLayoutId(index, mData.get(index));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            // Headers built in code may have no params; full width lets them span the row.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(header);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            return;
        }
        final int index = position - getHeaderViewCount();
        final T item = mData.get(index);
        convert(holder, item, index);
        // Item and index are captured at bind time, but the listener field is read at click time,
        // so a listener set after binding still gets clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, index);
                }
            }
        });
        // Scrolling back up never replays the animation, because earlier positions are at or below
        // the mark.
        if (mAnimationType != null && position > mLastAnimatedPosition) {
            animate(holder.itemView);
            mLastAnimatedPosition = position;
        }
    }

    private void animate(View view) {
        // Cancel first, since a recycled view may still be animating for the row it showed before.
        view.animate().cancel();
        if (mAnimationType == AnimationType.ALPHA) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(mAnimationDuration).start();
        } else {
            // Any type other than ALPHA slides the row in from one screen width to the left.
            view.setTranslationX(-view.getResources().getDisplayMetrics().widthPixels);
            view.animate().translationX(0f).setDuration(mAnimationDuration).start();
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mData.size();
    }

    /**
     * Headers take the whole row in a grid.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a grid manager already set when the adapter attaches gets the lookup. Example: with
        // span count 3, a header takes 3 spans and each item 1.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < getHeaderViewCount() ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void addItem(T item) {
        mData.add(item);
        // Example: two headers and a list that now holds 5 items notify adapter position 6.
        notifyItemInserted(getHeaderViewCount() + mData.size() - 1);
    }

    public void addItems(List<T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        mData.clear();
        // Reset so rows loaded after clearing animate again.
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        mHeaderViews.put(mNextHeaderType++, header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        mHeaderViews.clear();
        notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return mHeaderViews.size();
    }

    public void setItemAnimation(AnimationType animationType) {
        mAnimationType = animationType;
    }

    public void setItemAnimationDuration(long duration) {
        mAnimationDuration = duration;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }
}
