/*
 * Reserves divider space in getItemOffsets and paints it in onDraw, beneath the item views, with
 * one Paint fixed at build time. Both methods test the cases in the same order: hidden last row,
 * grid, horizontal linear, then vertical. Any other layout manager falls into the vertical case.
 */
package com.solrevik.doctor.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between RecyclerView rows. In a vertical list each row gets a line below it, in a
 * horizontal list a line to its right; in a grid every cell gets a line below and to its right.
 * Build it with DividerBuilder.
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int size;
    private final boolean hideLastDivider;

    private RecyclerDivider(DividerBuilder builder) {
        if (builder.paint != null) {
            paint = builder.paint;
            // A custom paint with no size uses its stroke width, truncated and at least 1. For
            // example, stroke 2.5 gives 2 and stroke 0 gives 1.
            size = builder.size > 0 ? builder.size : Math.max(1, (int) paint.getStrokeWidth());
        } else {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(builder.color);
            // Without setSize this is 0, so no space is reserved and nothing shows; the default
            // color is transparent as well.
            size = builder.size;
        }
        // This also changes the style of a Paint passed to setPaint, since it is the same object.
        paint.setStyle(Paint.Style.FILL);
        hideLastDivider = builder.hideLastDivider;
    }

    private boolean isLast(View view, RecyclerView parent) {
        // The parent must have an adapter set. Last means the last adapter position, not the last
        // row on screen.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    private boolean isGrid(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids are excluded here; a horizontal
        // grid takes the grid case.
        return manager instanceof LinearLayoutManager && !isGrid(parent)
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hideLastDivider && isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isGrid(parent)) {
            outRect.set(0, 0, size, size);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean grid = isGrid(parent);
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Children with zero height get no line.
            if (child.getHeight() == 0 || (hideLastDivider && isLast(child, parent))) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (grid || !horizontal) {
                // Margins are included so the line spans the row's whole slot. In a grid the
                // bottom line runs size further right to fill the corner under the right line. For
                // example, with right at 100 and size 2 it reaches x 102.
                c.drawRect(left, bottom, grid ? right + size : right, bottom + size, paint);
            }
            if (grid || horizontal) {
                c.drawRect(right, top, right + size, bottom, paint);
            }
        }
    }

    /**
     * Defaults are no paint, transparent color, size 0 and the last divider shown. A paint given
     * to setPaint wins over setColor.
     */
    public static class DividerBuilder {
        private Paint paint;
        private int color = Color.TRANSPARENT;
        private int size;
        private boolean hideLastDivider;

        public DividerBuilder(Context context) {
        }

        public DividerBuilder setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public DividerBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Thickness in pixels.
         */
        public DividerBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        /**
         * No line after the last row.
         */
        public DividerBuilder hideLastDivider() {
            this.hideLastDivider = true;
            return this;
        }

        public RecyclerDivider build() {
            return new RecyclerDivider(this);
        }
    }
}
