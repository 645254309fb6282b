/*
 * Pull and load-more state live in three places. RefreshHeader tracks the pull through its layout
 * height and state, LoadingFooter shows the load-more state, and the isLoadingData and isNoMore
 * flags decide when onLoadMore may fire. onTouchEvent feeds finger movement into the header and
 * releases it. onScrollStateChanged checks, once scrolling stops, whether the footer row is
 * reached. WrapAdapter shifts every inner position up by one, and DataObserver shifts change
 * notices the same way. Set the layout manager before setAdapter, since the grid span lookup is
 * installed only when the adapter attaches.
 */
package com.solrevik.doctor.view.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped:
 * adapter position 0 is the refresh header and the last position is the load-more footer.
 * Pulling the list down past the header height and releasing calls LoadingListener.onRefresh;
 * scrolling to the end calls onLoadMore. refreshComplete / loadMoreComplete end each state.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * Finger travel is divided by this, so a 90 px drag grows the header by 30 px.
     */
    private static final float DRAG_RATE = 3f;
    /**
     * Extreme values keep these apart from the inner adapter's view types; the inner adapter must
     * not use these two.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    /**
     * -1 means no touch is being tracked; the next event seeds it.
     */
    private float mLastY = -1;
    private LoadingListener mLoadingListener;
    private RefreshHeader mRefreshHeader;
    private LoadingFooter mFootView;
    private WrapAdapter mWrapAdapter;
    /**
     * Registered on the inner adapter, not on the wrapper.
     */
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header and footer are created once here and reused by every wrapper this list gets.
        mRefreshHeader = new RefreshHeader(context);
        mFootView = new LoadingFooter(context);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // COMPLETE hides the footer and gives it zero height.
            mFootView.setState(LoadingFooter.STATE_COMPLETE);
        }
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        mFootView.setProgressStyle(style);
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.arrow.setImageResource(resId);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * With no more data the footer says so and load-more is not asked for again.
     */
    public void setNoMore(boolean noMore) {
        // Also ends any load in progress, so load-more can fire again once noMore is false.
        isLoadingData = false;
        isNoMore = noMore;
        mFootView.setState(noMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_COMPLETE);
    }

    public void refreshComplete() {
        // The header acts only if it is refreshing. Clearing no-more here lets a refreshed list
        // load more again.
        mRefreshHeader.refreshComplete();
        setNoMore(false);
    }

    public void loadMoreComplete() {
        // Leaves isNoMore unchanged.
        isLoadingData = false;
        mFootView.setState(LoadingFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Stops the old inner adapter's changes from reaching the new wrapper.
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        // A null adapter leaves the list with no wrapper.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    /**
     * Returns the adapter given to setAdapter, not the wrapper.
     */
    @Override
    public Adapter getAdapter() {
        // RecyclerView's own positions are wrapper positions, one more than the inner adapter's:
        // inner item 0 sits at position 1.
        return mWrapAdapter == null ? null : mWrapAdapter.adapter;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // state >= STATE_REFRESHING covers both REFRESHING and the short DONE phase after it.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || mRefreshHeader.state >= RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // Staggered grids report one last position per span, and the largest wins.
            lastVisible = into[0];
            for (int value : into) {
                lastVisible = Math.max(lastVisible, value);
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            // Other layout managers never trigger load-more.
            return;
        }
        // Counts here include the header and footer, so itemCount - 1 is the footer. With 10 inner
        // items the wrapper has 12 and the footer sits at 11. The count check keeps a list whose
        // rows all fit from loading more, for example 12 items with 12 children laid out.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // Set before calling the listener, so later idle events do not fire again until
            // loadMoreComplete, setNoMore or refreshComplete clears it.
            isLoadingData = true;
            mFootView.setState(LoadingFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            // If no ACTION_DOWN was seen, the first event seeds the last position, so its delta is
            // 0.
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so the list shifting as the header grows does
                // not feed back into the delta.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // While a pull shows the header and no refresh runs, super is skipped so the
                    // list does not also scroll by the same move.
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.state < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                // Every other action, such as UP, CANCEL or a second pointer going down, ends the
                // pull.
                mLastY = -1;
                // releaseAction both animates the header and reports whether this release starts a
                // refresh; onRefresh is called only in that case.
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.releaseAction()) {
                    if (mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        // The header has a parent only while it is a child of this list, that is, while position 0
        // is laid out.
        return mRefreshHeader.getParent() != null;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Passes the inner adapter's changes on, moved by the refresh header row.
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner position p is wrapper position p + 1, so a change at inner 3 is reported at 4.
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    }

    /**
     * Presents header, inner items and footer as one adapter. The header and footer are always
     * counted even when hidden, so an empty inner adapter still yields 2 items, with the header at
     * 0 and the footer at 1.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;
        private GridLayoutManager.SpanSizeLookup mInnerLookup;
        private GridLayoutManager.SpanSizeLookup mOwnLookup;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private boolean isFooter(int position) {
            return position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // The inner adapter is asked with the inner position.
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (position == 0 || isFooter(position)) {
                // The header and footer have no stable id.
                return NO_ID;
            }
            return adapter.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // Each holder wraps the shared header or footer view itself.
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header and footer are driven by their setState calls, not by binding.
            if (position == 0) {
                return;
            }
            if (isFooter(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - 1);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position == 0 || isFooter(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - 1, payloads);
        }

        /**
         * The inner adapter may set its own span lookup (e.g. for its headers); it is asked with
         * its own positions, and the header and footer take the whole row.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The inner adapter runs first, so any span lookup it installs is the one captured
            // below.
            adapter.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup inner = gridManager.getSpanSizeLookup();
                mInnerLookup = inner;
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0 || isFooter(position)) {
                            // With span count 3 the header and footer get 3, and wrapper position
                            // 5 asks the inner lookup for position 4.
                            return gridManager.getSpanCount();
                        }
                        return inner.getSpanSize(position - 1);
                    }
                });
                // Kept so detach can tell whether the installed lookup is still this one.
                mOwnLookup = gridManager.getSpanSizeLookup();
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            // Restores the inner lookup only if no one has replaced this one since attach.
            if (manager instanceof GridLayoutManager
                    && ((GridLayoutManager) manager).getSpanSizeLookup() == mOwnLookup) {
                ((GridLayoutManager) manager).setSpanSizeLookup(mInnerLookup);
            }
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            // The header and footer get full width in staggered grids. They never reach the inner
            // adapter, here or in the two callbacks below.
            if (holder instanceof SimpleViewHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                return;
            }
            adapter.onViewAttachedToWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels and truncates; for example, 60 dp at density 2 gives 120 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static AVLoadingIndicatorView createIndicator(Context context, int style) {
        AVLoadingIndicatorView indicator = new AVLoadingIndicatorView(context);
        // Fixed indicator color; style is passed on as the indicator id.
        indicator.setIndicatorColor(0xffb5b5b5);
        indicator.setIndicatorId(style);
        return indicator;
    }

    /**
     * Header row that grows with the pull. Its visible height is its layout height.
     */
    private static class RefreshHeader extends LinearLayout {
        /**
         * A pull moves between NORMAL and RELEASE, a release enters REFRESHING, completion enters
         * DONE, and a delay returns to NORMAL. Several checks use < or >=, so the order of these
         * values matters.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        final ImageView arrow;
        final SimpleViewSwitcher progress;
        final TextView status;
        /**
         * The pull threshold for a refresh, and the height held while refreshing.
         */
        final int contentHeight;
        int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            contentHeight = dp(context, 60);
            // Starts at height 0, so the header stays invisible until pulled.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            arrow = new ImageView(context);
            addView(arrow, new LayoutParams(dp(context, 24), dp(context, 24)));
            progress = new SimpleViewSwitcher(context);
            progress.setView(createIndicator(context, AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER));
            progress.setVisibility(GONE);
            addView(progress, new LayoutParams(dp(context, 24), dp(context, 24)));
            status = new TextView(context);
            status.setTextColor(Color.GRAY);
            status.setPadding(dp(context, 10), 0, 0, 0);
            addView(status);
            setState(STATE_NORMAL);
        }

        void setProgressStyle(int style) {
            progress.setView(createIndicator(getContext(), style));
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Clamped at 0; setting the params lays the header out again at that height.
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void setState(int newState) {
            state = newState;
            // The arrow shows in NORMAL and RELEASE, the spinner only while refreshing, and
            // neither in DONE. The arrow turns 180 degrees once a release would refresh.
            arrow.setVisibility(newState < STATE_REFRESHING ? VISIBLE : GONE);
            progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            arrow.setRotation(newState == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            switch (newState) {
                case STATE_RELEASE_TO_REFRESH:
                    status.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    status.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    status.setText("刷新完成");
                    break;
                default:
                    status.setText("下拉刷新");
                    break;
            }
        }

        void onMove(float delta) {
            // A hidden header starts only on a downward pull; once shown, upward moves shrink it.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                // During REFRESHING or DONE the height still follows the finger, but the state
                // stays.
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    // With contentHeight at 120 px, a 390 px drag gives 130 and switches to
                    // release-to-refresh.
                    setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * Returns true when the release starts a refresh.
         */
        boolean releaseAction() {
            boolean startRefresh = false;
            if (getVisibleHeight() > contentHeight && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                startRefresh = true;
            }
            // A refreshing header settles at contentHeight, even one already refreshing before
            // this release; any other header collapses to 0.
            smoothScrollTo(state == STATE_REFRESHING ? contentHeight : 0);
            return startRefresh;
        }

        void refreshComplete() {
            if (state != STATE_REFRESHING) {
                return;
            }
            // DONE shows for 200 ms before the header collapses, and load-more stays blocked
            // meanwhile.
            setState(STATE_DONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0);
                    setState(STATE_NORMAL);
                }
            }, 200);
        }

        private void smoothScrollTo(int destHeight) {
            // Animates the layout height from its current value over 300 ms.
            ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((int) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    /**
     * Footer row: a spinner while loading, a note when there is no more data.
     */
    private static class LoadingFooter extends LinearLayout {
        /**
         * The footer keeps no state of its own; XRecyclerView's flags decide when each of these is
         * set.
         */
        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NO_MORE = 2;

        final SimpleViewSwitcher progress;
        final TextView status;
        final int contentHeight;

        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            // The height used while loading or while showing no-more.
            contentHeight = dp(context, 48);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            progress = new SimpleViewSwitcher(context);
            progress.setView(createIndicator(context, AVLoadingIndicatorView.BALL_ROTATE));
            addView(progress, new LayoutParams(dp(context, 24), dp(context, 24)));
            status = new TextView(context);
            status.setTextColor(Color.GRAY);
            status.setPadding(dp(context, 10), 0, 0, 0);
            addView(status);
            // Starts hidden.
            setState(STATE_COMPLETE);
        }

        void setProgressStyle(int style) {
            progress.setView(createIndicator(getContext(), style));
        }

        void setState(int state) {
            progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            status.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_NO_MORE ? "没有更多了" : "");
            // A row keeps its space even when gone, so the hidden footer also gets no height.
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = state == STATE_COMPLETE ? 0 : contentHeight;
            setLayoutParams(lp);
            setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
        }
    }
}
