/*
 * Pager adapter that serves prebuilt fragments by position and labels each tab with the article
 * type name at the same index.
 */
package com.solrevik.doctor.activity.doctor.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrevik.doctor.data.doctor.ArticleTypeListVo;
import com.solrevik.doctor.fragment.BaseFragment;

import java.util.List;

/**
 * 类描述: 文章类型，多Tab切换的ViewPager 适配器
 *
 */
public class ArticleTypePagerAdapter extends FragmentPagerAdapter {

    private List<ArticleTypeListVo> articleTypes;
    private List<BaseFragment> fragments;

    public ArticleTypePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<ArticleTypeListVo> articleTypes) {
        super(fm);
        this.articleTypes = articleTypes;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages instead of failing.
        return null != fragments ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // articleTypes must hold at least as many entries as fragments, or a title lookup goes out
        // of range.
        return articleTypes.get(position).getArticleTypeName();
    }
}
