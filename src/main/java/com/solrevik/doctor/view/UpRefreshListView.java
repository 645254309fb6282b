/*
 * A ListView with a pull-down header and a scroll-to-end trigger, both reported through
 * RefreshListener. The header is inflated once and hidden by a top padding of minus its own
 * height. While the first row shows, onTouchEvent moves that padding with the finger and steps
 * state through normal, ready and refreshing, and updateHeaderState shows the matching arrow,
 * progress bar and text. Releasing in the ready state calls onLoadMore, and an idle or fling
 * scroll with the last row visible calls onRefresh. The owner calls resetHeader when its load
 * ends, which hides the header and allows both triggers to fire again.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.listener.RefreshListener;

import java.text.SimpleDateFormat;

/**
 * 自定义的可刷新数据的ListView 1.ListView头部 2.下拉刷新 3.松开刷新 4.刷新中
 */
public class UpRefreshListView extends ListView implements AbsListView.OnScrollListener {

    // 把整个头布局隐藏, 设置相应的内边距是头布局自己高度的负数
    private View headerView;

    // 头布局完成后的高度
    private int headerHeight;

    // 触摸事件中的的y坐标
    private int downY;

    // 下拉状态
    private final int STATE_NORMAL = 0;
    // 释放刷新
    private final int STATE_READY = 1;
    // 正在刷新...
    private final int STATE_REFRESHING = 2;

    // 记录当前状态
    private int state = STATE_NORMAL;

    // 第一个可见条目的位置
    private int firstVisibleItem;

    // 判断是拖拽到最后
    private boolean isLastItemVisible;

    // 刷新事件监听器
    private RefreshListener refreshListener;

    private ImageView arrowImage;// 箭头
    private ProgressBar progressBar;// 进度条
    private TextView stateText;// 刷新状态文本
    private TextView lastUpdateText;// 最后一次刷新时间

    // 向上指的动画
    private Animation arrowUpAnimation;
    // 向下指的动画
    private Animation arrowDownAnimation;

    // 正在加载更多的...
    private boolean isLoadingMore = false;

    /**
     * The view registers itself as its own scroll listener, so a later outside setOnScrollListener
     * would replace it and stop onScroll from updating firstVisibleItem and isLastItemVisible.
     */
    public UpRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHeader();
        setOnScrollListener(this);
    }

    private void initHeader() {
        headerView = View.inflate(this.getContext(), R.layout.listview_header, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.iv_listview_header_arrow);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_listview_header);
        stateText = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
        lastUpdateText = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);

        // The last-update text is filled at creation and again in every resetHeader.
        lastUpdateText.setText("最后刷新时间: " + formatCurrentTime());

        // 手动的去测量头布局
        headerView.measure(0, 0);

        // 获取头布局完成后的高度,getHeight必须要执行了绘制流程之后才能获取高度
        headerHeight = headerView.getMeasuredHeight();

        // 隐藏头布局
        headerView.setPadding(0, -headerHeight, 0, 0);

        // A MeasureSpec of 0 is UNSPECIFIED, so headerHeight is the header's natural height.
        // headerHeight is the baseline that onTouchEvent and resetHeader return the padding to.
        addHeaderView(headerView);

        initAnimations();
    }

    /**
     * 格式化当前的时间
     *
     * @return
     */
    private String formatCurrentTime() {
        // Builds a new 24-hour SimpleDateFormat in the default locale on each call, and format
        // takes the millisecond long as a Number.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    private void initAnimations() {

        // Both turns pivot on the arrow's centre and keep their end angle through fillAfter. The
        // up turn goes from 0 to -180 and the down turn from -180 to -360, which brings the arrow
        // back to its starting direction.
        arrowUpAnimation = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnimation.setDuration(500);
        arrowUpAnimation.setFillAfter(true);

        arrowDownAnimation = new RotateAnimation(-180f, -360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnimation.setDuration(500);
        arrowDownAnimation.setFillAfter(true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getY();
                // The header follows the finger at half speed. Example with headerHeight 100: a
                // 300-pixel drag gives -100 + 150 = 50, which is above 0, so a normal state
                // becomes ready. Easing back to 150 pixels gives -25, which returns a ready state
                // to normal.
                int paddingTop = -headerHeight + ((moveY - downY) / 2);

                // Only when the first row is at the top and the pull is downward does the move get
                // consumed by returning true, which keeps ListView from scrolling. Any other move
                // scrolls the list as usual.
                if (firstVisibleItem == 0 && -headerHeight < paddingTop) {
                    // 当正在呈现第一条数据
                    if (paddingTop > 0 && state == STATE_NORMAL) {
                        Log.i("RefreshListView", "松开刷新");
                        state = STATE_READY;
                        updateHeaderState();

                    } else if (paddingTop < 0 && state == STATE_READY) {
                        Log.i("RefreshListView", "下拉刷新");
                        state = STATE_NORMAL;
                        updateHeaderState();
                    }

                    // 随下拉距离改变头布局的内边距
                    headerView.setPadding(0, paddingTop, 0, 0);
                    return true;
                }
                break;
            // From ready the header snaps fully open and onLoadMore fires once. The state is then
            // refreshing, and only resetHeader leaves it. From normal the header hides again, and
            // while refreshing it stays open.
            case MotionEvent.ACTION_UP:

                if (state == STATE_READY) {
                    Log.i("RefreshListView", "刷新数据.");
                    headerView.setPadding(0, 0, 0, 0);

                    state = STATE_REFRESHING;
                    updateHeaderState();

                    if (refreshListener != null) {
                        refreshListener.onLoadMore();
                    }

                } else if (state == STATE_NORMAL) {
                    // 隐藏头布局
                    headerView.setPadding(0, -headerHeight, 0, 0);
                } else if (state == STATE_REFRESHING) {
                    headerView.setPadding(0, 0, 0, 0);
                }

                break;
        }

        // ACTION_DOWN and ACTION_UP always reach ListView, as does any move that is not a header
        // pull.
        return super.onTouchEvent(ev);
    }

    /**
     * Normal and ready differ only in text and arrow turn. Refreshing swaps the arrow for the
     * progress bar, and resetHeader swaps them back.
     */
    private void updateHeaderState() {
        switch (state) {
            case STATE_NORMAL:
                stateText.setText("下拉刷新");
                arrowImage.startAnimation(arrowDownAnimation);
                break;
            case STATE_READY:
                stateText.setText("松开刷新");
                arrowImage.startAnimation(arrowUpAnimation);
                break;
            case STATE_REFRESHING:
                arrowImage.clearAnimation();

                arrowImage.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);

                stateText.setText("正在刷新中...");
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isLoadingMore is set to true here and cleared again in resetHeader, so this branch runs
        // at most once until then.
        if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == OnScrollListener.SCROLL_STATE_FLING) && isLastItemVisible) {
            // 已经拖放到了最后一条数据,加载更多数据
            if (!isLoadingMore) {
                isLoadingMore = true;
                Log.i("RefreshListView", "加载更多数据");
                setSelection(getCount());

                // 加载更多数据
                if (refreshListener != null) {
                    // The end-of-list trigger calls onRefresh, the counterpart of the onLoadMore
                    // call made by the pull gesture.
                    refreshListener.onRefresh();
                }
            }
        }
    }

    /**
     * firstVisibleItem and totalItemCount both count the header row. The end counts as reached as
     * soon as the last row is even partly on screen.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        if (getLastVisiblePosition() == (totalItemCount - 1)) {
            isLastItemVisible = true;
        } else {
            isLastItemVisible = false;
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 告诉listview更新完成.
     */
    public void resetHeader() {

        // Undoes both triggers: it hides the header, restores the arrow, refreshes the update
        // time, returns to normal and clears isLoadingMore. ChatActivity calls it on every
        // message-list response and on any failed request.
        headerView.setPadding(0, -headerHeight, 0, 0);

        arrowImage.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        stateText.setText("下拉刷新");
        lastUpdateText.setText("最后刷新时间: " + formatCurrentTime());

        state = STATE_NORMAL;
        isLoadingMore = false;
    }
}
