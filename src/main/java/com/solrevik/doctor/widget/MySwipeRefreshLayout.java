/*
 * Adds load-more to SwipeRefreshLayout. On layout it finds its first ListView child and becomes
 * that list's scroll listener. When scrolling stops with the last row visible, it calls the load
 * listener once. The isLoading flag blocks repeat calls, so the caller must call setLoading(false)
 * after loading finishes, or no further load will fire.
 */
package com.solrevik.doctor.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新，列表滑到底部停下时上拉加载更多
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first ListView found is wired, and only once; later layout passes skip the
        // search.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    mListView = (ListView) child;
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only when the list is idle, nothing is loading or refreshing, and the
        // list is non-empty with its last item visible; for example, 20 rows with last visible
        // position 19 qualify.
        if (scrollState == SCROLL_STATE_IDLE && mOnLoadListener != null && !isLoading && !isRefreshing()
                && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            // The flag is set before onLoad runs, so a scroll event that arrives during onLoad
            // cannot start a second load.
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
