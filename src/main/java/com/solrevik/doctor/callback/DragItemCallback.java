/*
 * Restricts ItemTouchHelper to drags the adapter starts itself: long press and swipe are off, only
 * data rows get drag flags, and moves onto non-data rows are refused. Each phase is forwarded to
 * the adapter in order: onItemDragStart when drag state begins, onItemDragMoving per accepted
 * move, and onItemDragEnd when the view is cleared.
 */
package com.solrevik.doctor.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.solrevik.doctor.adapter.common.superadapter.SuperBaseDragAdapter;

/**
 * ItemTouchHelper callback that lets the data rows of a SuperBaseDragAdapter be dragged in the
 * directions set by setDragFlags; header and footer rows stay put. The adapter starts the drag
 * (see SuperBaseDragAdapter.enableDragItem), reorders its data and reports to its listener.
 */
public class DragItemCallback extends ItemTouchHelper.Callback {
    private final SuperBaseDragAdapter adapter;
    private int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

    public DragItemCallback(SuperBaseDragAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDragFlags(int dragFlags) {
        this.dragFlags = dragFlags;
    }

    /**
     * A row counts as data when its adapter-reported position lies in [0, getItemCount() -
     * getHeaderViewCount()); with 10 items and 2 headers that is 0 to 7.
     */
    private boolean isDataRow(RecyclerView.ViewHolder holder) {
        int position = adapter.getViewHolderPosition(holder);
        return position >= 0 && position < adapter.getItemCount() - adapter.getHeaderViewCount();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return isDataRow(viewHolder) ? makeMovementFlags(dragFlags, 0) : makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false keeps a dragged row from swapping into a header or footer slot; true
        // tells ItemTouchHelper the move was applied.
        if (!isDataRow(target)) {
            return false;
        }
        adapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // ItemTouchHelper also calls this with a null holder when the selection clears, hence the
        // null check alongside the drag state.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            adapter.onItemDragStart(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.onItemDragEnd(viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
