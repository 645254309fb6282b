/*
 * Pages a ViewPager through a ready-made list of views, adding a page's view to the container when
 * it is needed and removing it when it is dropped.
 */
package com.solrevik.doctor.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * viewpager适配器，每页是一个现成的 View
 */
public class ViewPageAdapter extends PagerAdapter {
    // 界面列表
    private List<View> list;

    public ViewPageAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each view can belong to only one parent, so a page must be removed in destroyItem before
        // it is added again.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check matches
        // each page to its view.
        return view == object;
    }
}
