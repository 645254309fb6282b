/*
 * Serves fragments from a caller-supplied list to a ViewPager: the page count is the list size and
 * page i is element i, so the list must be non-null and must not change while the pager uses it.
 */
package com.easemob.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器
 */
public class MyPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public MyPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
