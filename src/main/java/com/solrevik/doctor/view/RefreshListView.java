/*
 * Extends ListView with pull-to-refresh at the top and load-more at the bottom, both reported to a
 * RefreshListener. onTouchEvent measures how far the finger pulls down while the first row is
 * visible. If the pull passes the threshold, releasing the finger calls onRefresh. onScroll
 * records whether the last row is visible, and onScrollStateChanged then reveals the footer and
 * calls onLoadMore. The caller must call finishLoadMore once loading ends, or no further load-more
 * will fire.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.listener.RefreshListener;

/**
 * 
 * 下拉刷新上拉加载ListView
 * 
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Hidden by a negative top padding equal to its own height, and shown by setting the padding
	 * to zero.
	 */
	private View footerView;

	/**
	 * Y position at ACTION_DOWN; each move measures the pull distance from this point.
	 */
	private int touchStartY;
	private Animation flipAnimation;

	private int headerHeight;
	private int footerHeight;
	/**
	 * Copied in onScroll; pulls count only while this is 0, meaning the list is at its top.
	 */
	private int firstVisibleItem;

	private RefreshListener refreshListener;
	private final int stateNormal = 0;
	private final int statePull = 1;
	private final int stateRefreshing = 2;

	private int state = stateNormal;

	private boolean atBottom;
	/**
	 * Set true when load-more starts and cleared only by finishLoadMore, so repeated scroll events
	 * do not trigger onLoadMore twice.
	 */
	private boolean loadingMore = false;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initFooter();
		initAnimation();

		setOnScrollListener(this);
	}

	/**
	 * 初始化尾部
	 */
	private void initFooter() {
		footerView = View.inflate(getContext(), R.layout.listview_footer, null);
		// Measuring with unspecified specs gives the footer's natural height before layout, which
		// the hiding padding needs.
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footerView);
	}

	private void initAnimation() {
		// Turns from -180 to -360 degrees around the view's center over 500 ms and keeps the final
		// frame.
		flipAnimation = new RotateAnimation(-180, -360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setDuration(500);
		flipAnimation.setFillAfter(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:

			// Half the finger travel, offset by headerHeight. For example, with headerHeight 0 and
			// a 120 px downward drag, this gives 0 + 120 / 2 = 60.
			int paddingTop = -headerHeight + (((int) ev.getY() - touchStartY) / 2);
			// Returning true consumes the move, so the list does not scroll while pulling. With
			// headerHeight 0, a 1 px drag gives 1 / 2 = 0, which is not above 0, so at least 2 px
			// is needed.
			if (firstVisibleItem == 0 && -headerHeight < paddingTop) {
				// Moving past 0 arms the refresh, and falling back below 0 disarms it; the state
				// check makes each switch happen once per crossing.
				if (paddingTop > 0 && state == stateNormal) {
					Log.i("RefreshListView", "松开刷新");
					state = statePull;
				} else if (paddingTop < 0 && state == statePull) {
					Log.i("RefreshListView", "下拉刷新");
					state = stateNormal;
				}
				return true;
			}

			break;
		case MotionEvent.ACTION_UP:
			// Only an armed pull refreshes. The state returns to normal right after onRefresh
			// returns, so a new pull can start at once.
			if (state == statePull) {
				Log.i("RefreshListView", "刷新数据.");
				state = stateRefreshing;
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
				state = stateNormal;
			}
			break;

		default:
			break;
		}

		// Every other event, including non-consumed moves, goes to ListView for normal scrolling
		// and clicks.
		return super.onTouchEvent(ev);

	}

	/**
	 * 
	 * 滚动状态的变化
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Fires when scrolling settles or flings while the bottom is visible, and only if no load
		// is still pending.
		if ((scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_IDLE)
				&& this.atBottom && !loadingMore) {
			loadingMore = true;
			Log.i("RefreshListView", "加载更多数据");
			footerView.setPadding(0, 0, 0, 0);
			// Jumps to the end so the footer that was just revealed is on screen.
			setSelection(getCount());
			if (refreshListener != null) {
				refreshListener.onLoadMore();
			}

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;

		// Footer rows count in totalItemCount, so this is true when the footer's row is visible,
		// even while the footer is collapsed.
		if (getLastVisiblePosition() == totalItemCount - 1) {
			atBottom = true;
		} else {
			atBottom = false;
		}

	}

	/**
	 * 
	 * 设置刷新监听
	 * 
	 * @param refreshListener
	 */
	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 加载更多完成后隐藏尾部
	 */
	public void finishLoadMore() {

		// Collapses the footer again and clears the guard, so the next time the list reaches the
		// bottom another load can start.
		footerView.setPadding(0, -footerHeight, 0, 0);

		loadingMore = false;
	}

}
