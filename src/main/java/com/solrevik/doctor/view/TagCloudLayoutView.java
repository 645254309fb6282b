/*
 * Lays out the views that a BaseAdapter produces from left to right, starting a new row whenever
 * the next child would cross the right padding, like words in a paragraph. setAdapter adds one
 * child per adapter item and registers an observer whose onChanged rebuilds every child from
 * scratch. onMeasure and onLayout run the same wrapping walk, so the height worked out during
 * measure matches the rows that onLayout places. Each child forwards its clicks to the optional
 * OnTagClickListener along with its adapter position.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TagCloudLayoutView extends ViewGroup {

    /**
     * 水平间距
     */
    private int horizontalSpacing;
    /**
     * 垂直间距
     */
    private int verticalSpacing;

    /**
     * 适配器
     */
    private BaseAdapter adapter;
    /**
     * 适配器数据监听事件
     */
    private AdapterObserver dataSetObserver;
    /**
     * 标签点击监听事件
     */
    private OnTagClickListener onTagClickListener;


    public TagCloudLayoutView(Context context) {
        super(context);

        initAttributes(context, null, 0);
    }

    public TagCloudLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs, 0);
    }

    public TagCloudLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs, defStyle);
    }

    /**
     * 初始化
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 定义样式
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Each spacing is the configured value plus 20 pixels, so a configured gap of 0 still
        // leaves 20 pixels between tags and between rows.
        TagCloudConfiguration config = new TagCloudConfiguration(context, attrs);

        verticalSpacing = config.getVerticalSpacing() + 20;
        horizontalSpacing = config.getHorizontalSpacing() + 20;
    }

    /**
     * 添加标签视图
     */
    private void addTagViews() {
        // Only a null adapter returns here; an empty one still removes the tags that are shown.
        if (adapter == null) {
            return;
        }

        // Every rebuild throws away all children and asks the adapter for new views with no
        // convertView, so no tag view is reused from one change to the next.
        removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(position, null, null);

            // The listener field is read only when a click happens, so setOnTagClickListener may
            // be called before or after setAdapter. The final copy of the index lets the anonymous
            // class report the right position.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position, v);
                    }
                }
            });

            addView(view);
        }
    }

    /**
     * Each child is measured against the parent spec minus padding, and the loop tracks the
     * current x and the tallest child in the row. Example with width 300, padding 10 on each side,
     * 100-pixel tags and a horizontal spacing of 20: the first tag passes the test at
     * 10+100+10=120 and moves left to 130. The second passes at 240 and moves left to 250. The
     * third fails at 360 > 300 and starts a new row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxSize = 0;
        // The view takes the width it is given, wrap_content included. With an UNSPECIFIED width
        // spec this is usually 0, so every tag takes the wrapping branch below.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int left = 0, top = 0;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        top += paddingTop;

        // 向左对齐
        left += paddingLeft;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            LayoutParams layoutParams = view.getLayoutParams();
            int width = getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, layoutParams.width);
            int height = getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, layoutParams.height);

            view.measure(width, height);

            int h = view.getMeasuredHeight();
            int w = view.getMeasuredWidth();

            maxSize = Math.max(h, maxSize);

            // 换行
            if (left + w + paddingRight > widthSize) {
                left = paddingLeft;
                // As in onLayout, the row advances by its tallest tag, counting the one that wraps.
                top += maxSize + verticalSpacing;

                maxSize = h;
            }

            left += w + horizontalSpacing;
        }

        // With no children maxSize stays 0, so the height is just the top and bottom padding.
        // resolveSize then fits that total to an AT_MOST or EXACTLY height spec.
        final int height = top + maxSize + paddingBottom + 0;

        setMeasuredDimension(widthSize, resolveSize(height, heightMeasureSpec));
    }

    /**
     * Uses the final width r - l and the sizes set during measure, with the same wrap test as
     * onMeasure. GONE children take no space. A new row starts below the tallest child of the row
     * before it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft, childTop;
        int maxSize = 0;
        int width = r - l;

        childLeft = getPaddingLeft();
        childTop = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != GONE) {

                int wid = child.getMeasuredWidth();
                int hei = child.getMeasuredHeight();
                maxSize = Math.max(hei, maxSize);
                if (childLeft + wid + getPaddingRight() > width) {
                    childLeft = getPaddingLeft();
                    childTop = childTop + maxSize + verticalSpacing;
                    maxSize = hei;
                }

                child.layout(childLeft, childTop, childLeft + wid, childTop + hei);
                childLeft += wid + horizontalSpacing;
            }

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Children inflated from XML get plain ViewGroup.LayoutParams, and their width and height feed
     * getChildMeasureSpec in onMeasure.
     */
    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Takes effect only while no adapter is set, so later calls are ignored, and passing null
     * leaves the view empty. The observer is registered once, before the first build.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter == null) {
            this.adapter = adapter;
            if (dataSetObserver == null) {
                dataSetObserver = new AdapterObserver();
                this.adapter.registerDataSetObserver(dataSetObserver);
            }
            addTagViews();
        }
    }

    /**
     * 设置标签点击监听事件
     *
     * @param onTagClickListener
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * 标签点击监听事件接口
     */
    public static interface OnTagClickListener {
        public void onTagClick(int position, View view);
    }

    /**
     * 数据监听变化
     */
    class AdapterObserver extends DataSetObserver {

        /**
         * Any notifyDataSetChanged on the adapter rebuilds every tag through addTagViews. Removing
         * and adding the children then triggers a new measure and layout.
         */
        @Override
        public void onChanged() {
            addTagViews();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }

    }

}
