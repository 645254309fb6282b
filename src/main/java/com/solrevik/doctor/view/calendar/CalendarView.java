/*
 * Lays out a month as a grid of day cells, seven per row, with the row count fixed at
 * construction. setData gets each cell from the DayViewFactory, picks the first selected cell and
 * sets click handlers; after that, taps move the selection. selectedPosition is shared by the
 * click handler and both getters. It indexes both the children and days, and -1 means nothing is
 * selected.
 */
package com.solrevik.doctor.view.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;
import java.util.List;

/**
 * 月视图：rows 行、每行7天的日期格子，格子由 DayViewFactory 生成，点击的格子为选中状态
 */
public class CalendarView extends ViewGroup {
    private static final int COLUMNS = 7;

    private int rows;
    private int itemWidth;
    private int itemHeight;
    private int selectedPosition = -1;
    private List<Schedule> days;
    private DayViewFactory dayViewFactory;
    private OnDayClickListener onDayClickListener;

    public interface OnDayClickListener {
        /**
         * @param pageChanged true 表示由翻页选中，false 表示点击选中
         */
        void onDayClick(View view, int position, Schedule schedule, boolean pageChanged);
    }

    public CalendarView(Context context, int rows) {
        super(context);
        this.rows = rows;
    }

    public void setDayViewFactory(DayViewFactory dayViewFactory) {
        this.dayViewFactory = dayViewFactory;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    /**
     * 填充一个月的格子。当前月选中今天，其他月选中1号。
     */
    public void setData(List<Schedule> days, boolean isCurrentMonth) {
        this.days = days;
        // Reset so that a stale index from the previous data is not kept and the first match below
        // wins.
        selectedPosition = -1;
        int[] today = DateUtils.toYmd(new Date());
        for (int i = 0; i < days.size(); i++) {
            Schedule day = days.get(i);
            View oldView = getChildAt(i);
            View dayView = dayViewFactory.getView(oldView, this, day);
            // The factory may refill and return the child already at i, which then stays in place;
            // only a different view replaces it. The InLayout variants skip per-child layout
            // requests, leaving the single requestLayout at the end.
            if (oldView != dayView) {
                if (oldView != null) {
                    removeViewInLayout(oldView);
                }
                LayoutParams params = dayView.getLayoutParams();
                addViewInLayout(dayView, i, params != null ? params : generateDefaultLayoutParams(), true);
            }
            // Only the first match counts, so if two days are numbered 1, the earlier one is
            // selected.
            if (selectedPosition == -1) {
                if (isCurrentMonth) {
                    if (day.year == today[0] && day.month == today[1] && day.day == today[2]) {
                        selectedPosition = i;
                    }
                } else if (day.day == 1) {
                    selectedPosition = i;
                }
            }
            dayView.setSelected(selectedPosition == i);
            setDayClick(dayView, i, day);
        }
        requestLayout();
    }

    private void setDayClick(final View view, final int position, final Schedule day) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old cell first so that at most one child shows as selected.
                if (selectedPosition != -1) {
                    getChildAt(selectedPosition).setSelected(false);
                }
                view.setSelected(true);
                selectedPosition = position;
                if (onDayClickListener != null) {
                    onDayClickListener.onDayClick(view, position, day, false);
                }
            }
        });
    }

    /**
     * 选中格子的{view, 位置, 日期}
     */
    public Object[] getSelectedInfo() {
        return new Object[]{getChildAt(selectedPosition), selectedPosition, days.get(selectedPosition)};
    }

    /**
     * 选中格子的位置{left, top, right, bottom}
     */
    public int[] getSelectedDate() {
        // With no selection, getChildAt(-1) returns null and the rect stays empty, so the result
        // is {0, 0, 0, 0}.
        Rect rect = new Rect();
        View view = getChildAt(selectedPosition);
        if (view != null) {
            view.getHitRect(rect);
        }
        return new int[]{rect.left, rect.top, rect.right, rect.bottom};
    }

    public int getRowCount() {
        return rows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: a width of 1080 gives 154 px cells and leaves 2 px unused. Cells are
        // square unless the first child has a fixed positive height, which then applies to every
        // cell.
        itemWidth = width / COLUMNS;
        itemHeight = itemWidth;
        View first = getChildAt(0);
        if (first != null && first.getLayoutParams() != null && first.getLayoutParams().height > 0) {
            itemHeight = first.getLayoutParams().height;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, itemHeight * rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Row-major placement: child 9 lands in column 2, row 1, at left 308 and top 154 with
            // 154 px cells.
            int left = (i % COLUMNS) * itemWidth;
            int top = (i / COLUMNS) * itemHeight;
            getChildAt(i).layout(left, top, left + itemWidth, top + itemHeight);
        }
    }
}
