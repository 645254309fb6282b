/*
 * Callback for RecyclerView drag handling: it reports a holder moved between two positions, a
 * holder picked up at its position, and a holder released at its final position.
 */
package com.solrevik.doctor.callback;

import android.support.v7.widget.RecyclerView;

public interface ItemMoveListener {

    void onItemMoved(RecyclerView.ViewHolder source, int fromPosition, RecyclerView.ViewHolder target, int toPosition);

    void onItemSelected(RecyclerView.ViewHolder source, int fromPosition);

    void onItemCleared(RecyclerView.ViewHolder source, int position);
}
