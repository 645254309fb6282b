/*
 * Swipe-only DragHelper callback. Its movement flags allow no drag, onMove refuses every move, and
 * onChildDraw slides only the child view with the given id by the swipe offset. onSwiped does
 * nothing, so a completed swipe leaves the adapter data unchanged.
 */
package com.solrevik.doctor.callback;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.solrevik.doctor.view.recyclerview.helper.DragHelper;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;

public class SwipeTouchCallback extends DragHelper.Callback {

    /**
     * Id of the view inside each row that is shifted during a swipe; it is set once in the
     * constructor.
     */
    int viewId;

    public SwipeTouchCallback(int viewId) {
        this.viewId = viewId;
    }

    /**
     * Passes 0 as the drag flags and 16 as the swipe flags.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // no drag, swipe only
        return makeMovementFlags(0, 16);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * The cast requires BaseViewHolder. Any other holder type throws
     * ClassCastException.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, float dy, int actionState, boolean isCurrentlyActive) {
        ((BaseViewHolder)viewHolder).itemView.findViewById(viewId).setTranslationX(dx);
    }
}
