/*
 * Pager adapter that serves prebuilt fragments by position and titles each tab from a plain string
 * array.
 */
package com.solrevik.doctor.activity.doctor.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrevik.doctor.fragment.BaseFragment;

import java.util.List;

/**
 * 类描述: 多Tab切换的ViewPager 适配器，使用文本方式
 *
 */
public class StringTitlePagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<BaseFragment> fragments;

    public StringTitlePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are created by the caller, not here.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so titles must be at least that long.
        return null != fragments ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
