/*
 * Wraps a ViewPager it creates itself and fills it with one view per page from setData: either
 * image resources, or blank ImageViews that an Adapter fills from models. showPages swaps in the
 * pages, puts a fresh pager adapter on them and restarts auto-play. Auto-play advances one page
 * every AUTO_PLAY_INTERVAL milliseconds while attached and wraps to the first page. Page selection
 * toggles optional enter and skip views found in the host activity, and page taps go to the
 * Delegate.
 */
package com.solrevik.common.frame.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件：广告轮播（数据 + Adapter 填充）和引导页（图片资源 + 进入/跳过按钮）
 */
public class BGABanner extends RelativeLayout {
    private static final int AUTO_PLAY_INTERVAL = 3000;

    private ViewPager mViewPager;
    /**
     * Page views indexed by position; mModels runs parallel and is empty for resource pages.
     */
    private List<View> mViews = new ArrayList<>();
    private List<?> mModels = new ArrayList<>();
    private boolean mAutoPlayAble;
    private Adapter mAdapter;
    private Delegate mDelegate;
    private View mEnterView;
    private View mSkipView;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Wraps after the last page: with 3 pages, page 2 goes to (2 + 1) % 3 = 0. The task
            // reposts itself until removeCallbacks.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // An id lets the pager save and restore its state with the view hierarchy.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEnterSkipView(position);
            }
        });
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        // Takes effect at once: the timer is cancelled and, if allowed, scheduled again.
        mAutoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    public void setAdapter(Adapter adapter) {
        // Read when pages are instantiated, so set it before setData to have the first pages
        // filled.
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 每张图片资源一页
     */
    public void setData(int... resIds) {
        // Resource pages get no model, so the Adapter is never called and the click delegate
        // receives a null model.
        List<View> views = new ArrayList<>();
        for (int resId : resIds) {
            ImageView imageView = createItemView();
            imageView.setImageResource(resId);
            views.add(imageView);
        }
        showPages(views, new ArrayList<>());
    }

    /**
     * 每个数据一页，页面内容由 Adapter 填充
     */
    public void setData(List<?> models, List<String> tips) {
        // The page count equals models.size(), and each page starts as an empty ImageView.
        List<View> views = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            views.add(createItemView());
        }
        showPages(views, models);
    }

    private void showPages(List<View> views, List<?> models) {
        mViews = views;
        mModels = models;
        mViewPager.setAdapter(new BannerPagerAdapter());
        updateEnterSkipView(0);
        restartAutoPlay();
    }

    private ImageView createItemView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 引导页：最后一页显示进入按钮，其余页显示跳过按钮，点击任一按钮回调 guideDelegate
     */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, final GuideDelegate guideDelegate) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDelegate.onClickEnterOrSkip();
            }
        };
        // Looked up in the whole activity rather than inside the banner, so the context must be an
        // Activity. An id that is not found leaves that view null, and it is skipped.
        mEnterView = ((Activity) getContext()).findViewById(enterResId);
        mSkipView = ((Activity) getContext()).findViewById(skipResId);
        if (mEnterView != null) mEnterView.setOnClickListener(listener);
        if (mSkipView != null) mSkipView.setOnClickListener(listener);
        updateEnterSkipView(mViewPager.getCurrentItem());
    }

    private void updateEnterSkipView(int position) {
        // With 3 pages, position 2 is last, which shows enter and hides skip; with no pages, every
        // position counts as last.
        boolean isLast = position >= mViews.size() - 1;
        if (mEnterView != null) mEnterView.setVisibility(isLast ? VISIBLE : GONE);
        if (mSkipView != null) mSkipView.setVisibility(isLast ? GONE : VISIBLE);
    }

    private void restartAutoPlay() {
        removeCallbacks(mAutoPlayTask);
        // A single page has nowhere to advance, and posting while detached is avoided;
        // onAttachedToWindow tries again.
        if (mAutoPlayAble && mViews.size() > 1 && isAttachedToWindow()) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task so it does not run after detach.
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The same view objects are re-added each time a page comes back into range, and the
            // Adapter refills them every time.
            final View itemView = mViews.get(position);
            final Object model = position < mModels.size() ? mModels.get(position) : null;
            if (mAdapter != null && model != null) {
                mAdapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViews for reuse.
            container.removeView((View) object);
        }
    }

    /**
     * 填充每页的内容
     */
    public interface Adapter {
        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    /**
     * 页面点击
     */
    public interface Delegate {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }

    /**
     * 引导页进入或跳过
     */
    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
