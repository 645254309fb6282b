/*
 * Adds drag-to-reorder and a swipe flag on top of SuperBaseAdapter's data list. enableDragItem
 * stores an ItemTouchHelper and picks the drag handle (one child view or the whole row) and the
 * trigger (long press or touch-down). onBindViewHolder then tags that handle with its holder and
 * attaches the matching listener, which passes the holder to startDrag. onItemDragStart,
 * onItemDragMoving and onItemDragEnd report drag progress: they reorder mData by adjacent swaps,
 * notify the move, and forward each event to an optional ItemMoveListener. Listeners are attached
 * only at bind time, so rows bound before drag is enabled have none.
 */
package com.solrevik.doctor.adapter.common.superadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.solrevik.doctor.R;
import com.solrevik.doctor.callback.ItemMoveListener;

import java.util.Collections;
import java.util.List;

public abstract class SuperBaseDragAdapter<T> extends SuperBaseAdapter<T> {
    /**
     * Zero means no handle view was chosen, and the whole row acts as the handle.
     */
    private static final int NO_TOGGLE_VIEW = 0;
    private ItemTouchHelper mItemTouchHelper;
    private int mToggleViewId = NO_TOGGLE_VIEW;
    /**
     * Checked at bind time, in both listeners and in every drag callback; clearing it makes
     * listeners that are already attached do nothing.
     */
    private boolean itemDragEnabled = false;
    private boolean itemSwipeEnabled = false;
    private ItemMoveListener mOnItemDragListener;
    /**
     * Defaults to long press, but both listener fields stay null until setToggleDragOnLongPress
     * runs, which enableDragItem does.
     */
    private boolean mDragOnLongPress = true;
    private View.OnLongClickListener mOnToggleViewLongClickListener;
    private View.OnTouchListener mOnToggleViewTouchListener;

    public SuperBaseDragAdapter(Context c, List<T> data) {
        super(c, data);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.getItemViewType();
        // Needs both the helper and the flag; after disableDragItem, newly bound rows get no drag
        // listeners.
        if (mItemTouchHelper != null && itemDragEnabled) {
            if (mToggleViewId != NO_TOGGLE_VIEW) {
                View toggleView = holder.getView(mToggleViewId);
                if (toggleView != null) {
                    // The shared listeners receive only the View, so the holder is stored in a tag
                    // to let them find which row to drag.
                    toggleView.setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
                    if (mDragOnLongPress) {
                        toggleView.setOnLongClickListener(mOnToggleViewLongClickListener);
                    } else {
                        toggleView.setOnTouchListener(mOnToggleViewTouchListener);
                    }

                }
            } else {
                // With no handle view the row always uses the long-click listener, whatever
                // mDragOnLongPress says; in touch mode that field is null, which removes any
                // long-click listener.
                holder.itemView.setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
                holder.itemView.setOnLongClickListener(mOnToggleViewLongClickListener);
            }
        }

    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setToggleViewId(int toggleViewId) {
        this.mToggleViewId = toggleViewId;
    }


    /**
     * set the toggle view listener type.
     *
     * @param longPressEnabled {@code true} if long press enabled, else touch event.
     */
    public void setToggleDragOnLongPress(boolean longPressEnabled) {
        // After this call exactly one of the two listener fields is non-null, so onBindViewHolder
        // attaches only the chosen kind.
        mDragOnLongPress = longPressEnabled;
        if (mDragOnLongPress) {
            mOnToggleViewTouchListener = null;
            mOnToggleViewLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemTouchHelper != null && itemDragEnabled) {
                        mItemTouchHelper.startDrag((RecyclerView.ViewHolder) v.getTag
                                (R.id.BaseQuickAdapter_viewholder_support));
                    }
                    // The long press is consumed even when dragging is off, so no other long-click
                    // handling runs.
                    return true;
                }
            };
        } else {
            mOnToggleViewTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dragging starts on finger-down, with no long-press delay; every other action
                    // returns false so the view's normal touch handling goes on.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        // Checked again because a touch listener can stay on a recycled view after
                        // the mode has switched to long press; it then consumes nothing.
                        if (!mDragOnLongPress) {
                            if (mItemTouchHelper != null && itemDragEnabled) {
                                mItemTouchHelper.startDrag((RecyclerView.ViewHolder) v.getTag
                                        (R.id.BaseQuickAdapter_viewholder_support));
                            }
                            return true;
                        }
                    }
                    return false;
                }
            };
            mOnToggleViewLongClickListener = null;
        }
    }

    /**
     * Uses the whole row as the handle and starts the drag on long press.
     */
    public void enableDragItem(@NonNull ItemTouchHelper touchHelper) {
        enableDragItem(touchHelper, NO_TOGGLE_VIEW, true);
    }

    /**
     * The flag and helper are set before the listeners are built; rows already on screen must be
     * rebound to receive the listeners.
     */
    public void enableDragItem(@NonNull ItemTouchHelper touchHelper, int toggleViewId, boolean
            dragOnLongPress) {
        itemDragEnabled = true;
        mItemTouchHelper = touchHelper;
        setToggleViewId(toggleViewId);
        setToggleDragOnLongPress(dragOnLongPress);
    }

    /**
     * Listeners already attached stay on their views but do nothing, because they check both the
     * flag and the helper.
     */
    public void disableDragItem() {
        itemDragEnabled = false;
        mItemTouchHelper = null;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    /**
     * Only sets the flag; nothing in this class acts on it.
     */
    public void enableSwipeItem() {
        itemSwipeEnabled = true;
    }

    public void disableSwipeItem() {
        itemSwipeEnabled = false;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnabled;
    }

    public void setOnItemDragListener(ItemMoveListener listener) {
        mOnItemDragListener = listener;
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        // Turns an adapter position into an index into mData, e.g. adapter position 5 with 2
        // header rows gives 5 - 2 - 1 = 2.
        return viewHolder.getAdapterPosition() - getHeaderViewCount() - 1;
    }

    /**
     * Deal with item drag start
     *
     * @param source current item data
     */
    public void onItemDragStart(RecyclerView.ViewHolder source) {
        if (mOnItemDragListener != null && itemDragEnabled) {
            // The listener receives the data index from getViewHolderPosition, not the adapter
            // position.
            mOnItemDragListener.onItemSelected(source, getViewHolderPosition(source));
        }
    }

    /**
     * Deal with item dragging
     *
     * @param source source location item data
     * @param target target location item data
     */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        // Adjacent swaps move one item while keeping the others in order, e.g. from 1 to 4 swaps
        // (1,2), (2,3), (3,4), so the item ends at 4 and items 2..4 shift down by one; if from
        // equals to, neither loop runs.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // Positions inside this adapter count its header rows too.
        notifyItemMoved(from + getHeaderViewCount(), to + getHeaderViewCount());
        // The listener gets the data indices from and to, not the positions passed to
        // notifyItemMoved.
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemMoved(source, from, target, to);
        }
    }


    /**
     * Deal with item drag end
     *
     * @param source item data
     */
    public void onItemDragEnd(RecyclerView.ViewHolder source) {
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemCleared(source, getViewHolderPosition(source));
        }
    }


}
