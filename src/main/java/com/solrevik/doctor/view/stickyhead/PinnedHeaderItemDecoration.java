/*
 * Item decoration that draws its own copy of the current section header over the top of a
 * RecyclerView, plus optional dividers. onDrawOver finds the nearest header at or above the first
 * visible row and binds it into a holder that it creates once and keeps. Because that holder is
 * never attached, the header is measured and laid out here, then drawn shifted up when the next
 * header reaches it. An adapter data observer clears pinnedPosition so the next draw rebinds the
 * holder. Instances come only from Builder.
 */
package com.solrevik.doctor.view.stickyhead;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the section header row (rows of the given view type) of the topmost section pinned at
 * the top of the list; the next section's header pushes it up. Optionally draws a divider
 * drawable below every other row. Rows before the data position offset (adapter headers) are
 * never pinned.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final int dividerId;
    private final boolean dividerEnabled;
    private Drawable divider;
    private int dataPositionOffset;
    private RecyclerView.ViewHolder pinnedHolder;
    /**
     * -1 means no position is bound, which forces a rebind on the next onDrawOver.
     */
    private int pinnedPosition = -1;
    private final Rect bounds = new Rect();
    private RecyclerView.Adapter observedAdapter;
    /**
     * Any data change may alter what the pinned position holds, so each callback forces a rebind.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = -1;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            pinnedPosition = -1;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            pinnedPosition = -1;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            pinnedPosition = -1;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            pinnedPosition = -1;
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
        dividerId = builder.dividerId;
        dividerEnabled = builder.dividerEnabled;
    }

    public void setDataPositionOffset(int offset) {
        dataPositionOffset = offset;
        // A new offset can change which header is pinned, so the holder is rebound.
        pinnedPosition = -1;
    }

    private boolean isHeader(RecyclerView.Adapter adapter, int position) {
        // The range check also rejects NO_POSITION (-1) when the offset is not negative, as well
        // as positions past the end.
        return position >= dataPositionOffset && position < adapter.getItemCount()
                && adapter.getItemViewType(position) == headerType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each row reserves room below it for the divider's intrinsic height, and onDraw fills
        // that room.
        outRect.set(0, 0, 0, dividerEnabled && getDivider(parent) != null ? divider.getIntrinsicHeight() : 0);
    }

    private Drawable getDivider(RecyclerView parent) {
        // The drawable is loaded on first use because the builder holds only a resource id and no
        // Context.
        if (divider == null && dividerId != 0) {
            divider = ContextCompat.getDrawable(parent.getContext(), dividerId);
        }
        return divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!dividerEnabled || getDivider(parent) == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // When the adapter changes, the observer moves to the new adapter, and the old holder is
        // dropped because it came from the old adapter.
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
            pinnedHolder = null;
            pinnedPosition = -1;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = -1;
        // Searches upward from the first visible position down to the data offset. For example, if
        // row 7 is first visible and headers sit at 0 and 5, row 5 is pinned.
        for (int p = firstPosition; p >= dataPositionOffset; p--) {
            if (isHeader(adapter, p)) {
                headerPosition = p;
                break;
            }
        }
        // With no header at or above the first row, as when only adapter header rows are visible,
        // nothing is pinned.
        if (headerPosition < 0) {
            return;
        }
        if (pinnedHolder == null || pinnedPosition != headerPosition) {
            if (pinnedHolder == null) {
                // A single holder is created for the header type and reused for every pinned
                // section.
                pinnedHolder = adapter.createViewHolder(parent, headerType);
            }
            adapter.bindViewHolder(pinnedHolder, headerPosition);
            pinnedPosition = headerPosition;
            View header = pinnedHolder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // A fixed positive height is measured exactly. wrap_content and match_parent are
            // negative values, so they are measured as unspecified and the header takes its
            // natural height.
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // The width matches the list's content width. Layout at (0, 0) is needed because no
            // parent ever lays this view out.
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft()
                    - parent.getPaddingRight(), View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        View header = pinnedHolder.itemView;
        int offset = 0;
        // The next header pushes the pinned one up.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isHeader(adapter, parent.getChildAdapterPosition(child))) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Example: a 50 px pinned header with the next header's top at 30 gives an offset
                // of -20, so the pinned header is drawn 20 px higher.
                if (bounds.top < header.getHeight()) {
                    offset = bounds.top - header.getHeight();
                }
                break;
            }
        }
        c.save();
        // Translating by the padding places the header at the start of the list's content area.
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int headerType;
        private int dividerId;
        private boolean dividerEnabled;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enabled) {
            this.dividerEnabled = enabled;
            return this;
        }

        /**
         * The pinned header is drawn over the list and takes no touches, so clicks always reach
         * the row below it.
         */
        public Builder disableHeaderClick(boolean disabled) {
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
