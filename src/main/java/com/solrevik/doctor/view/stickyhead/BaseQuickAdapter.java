/*
 * RecyclerView adapter whose rows are an optional header row followed by either the data rows or a
 * single empty row. Adapter positions are data positions shifted by the header count, which is 0
 * or 1. The type, create and bind methods deal with HEADER_VIEW and EMPTY_VIEW first and hand data
 * rows to getDefItemViewType, onCreateDefViewHolder and convert. setNewData, addData and remove
 * keep the notify calls in step with these rows.
 */
package com.solrevik.doctor.view.stickyhead;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one row layout with header views and an empty view. Rows are filled
 * in convert. The holder class K is made from the subclass's type argument, so a BaseViewHolder
 * subclass gets its own rows. Positions given to the listeners are data positions.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Reserved view types for the header and empty rows; types returned by getDefItemViewType must
     * not use these values.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * A null list becomes a new empty list, so mData is never null for the count and bind methods.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: one header and three items give 4 rows; one header with the empty view showing
        // gives 2.
        return getHeaderLayoutCount() + (isEmptyShown() ? 1 : mData.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header row and position 2 asks getDefItemViewType for
        // data position 1.
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater has to be set here, before any create call, because
        // createBaseViewHolder(parent, layoutResId) inflates through it.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == HEADER_VIEW) {
            holder = createBaseViewHolder(detach(mHeaderLayout));
        } else if (viewType == EMPTY_VIEW) {
            holder = createBaseViewHolder(detach(mEmptyLayout));
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            // Only data rows get the item click listener; the header and empty rows do not.
            bindViewClickListener(holder);
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /**
     * A view can have only one parent, so the shared header or empty layout is taken out of its
     * current ViewGroup before a new holder wraps it.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private void bindViewClickListener(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is worked out at click time from the layout position minus the
                    // header count, so it stays correct after inserts and removals.
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                            holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Header and empty rows hold views that are already built, so there is nothing to bind.
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        // getItem returns null for a position outside mData, so convert has to accept a null item.
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    /**
     * Makes the holder from the class named as K, falling back to BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Walks from the runtime class up through its superclasses and takes the first type
        // argument that is a BaseViewHolder class. For MyAdapter extends BaseQuickAdapter<Item,
        // MyHolder> this finds MyHolder; a type variable is skipped and the search moves up one
        // level.
        Class<?> holderClass = null;
        for (Class<?> c = getClass(); c != null && holderClass == null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        holderClass = (Class<?>) argument;
                        break;
                    }
                }
            }
        }
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                // An inner holder class takes its enclosing adapter before the view.
                boolean inner = holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers());
                Constructor<?> constructor = inner
                        ? holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class)
                        : holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                // An inner holder receives this adapter as its enclosing instance, so it has to be
                // declared inside the adapter class.
                return (K) (inner ? constructor.newInstance(this, view) : constructor.newInstance(view));
            } catch (Exception e) {
                // Any reflection failure is printed and falls through to a plain BaseViewHolder.
                e.printStackTrace();
            }
        }
        return (K) new BaseViewHolder(view);
    }

    public T getItem(int position) {
        // Out-of-range positions, negative ones included, return null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        // The first item takes the empty view's row, so that row changes rather than one being added.
        boolean replacesEmpty = isEmptyShown();
        mData.add(position, data);
        if (replacesEmpty) {
            notifyItemChanged(getHeaderLayoutCount());
        } else {
            // Example: with a header, adding at data position 2 inserts adapter row 3.
            notifyItemInserted(position + getHeaderLayoutCount());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        // The last item's row is taken by the empty view, so that row changes rather than being removed.
        if (isEmptyShown()) {
            notifyItemChanged(getHeaderLayoutCount());
            return;
        }
        // Example: with a header and four items, removing position 1 removes row 2 and rebinds
        // rows from 2 onward for the 2 items that follow, so their positions refresh.
        notifyItemRemoved(position + getHeaderLayoutCount());
        notifyItemRangeChanged(position + getHeaderLayoutCount(), mData.size() - position);
    }

    /**
     * Header views stack in one vertical layout that is the first row.
     */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        // Only the first header adds a row; later headers join the same LinearLayout row.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * Shown as the only row (after the headers) while there is no data.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(detach(emptyView));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
