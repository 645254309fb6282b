/*
 * Pager adapter that serves prebuilt fragments by position and titles each tab with the service
 * category name at the same index.
 */
package com.solrevik.doctor.activity.doctor.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrevik.doctor.data.organization.ServiceCategoryVo;
import com.solrevik.doctor.fragment.BaseFragment;

import java.util.List;

/**
 * 类描述: 服务类别，多Tab切换的ViewPager 适配器
 *
 */
public class ServiceCategoryPagerAdapter extends FragmentPagerAdapter {

    private List<ServiceCategoryVo> serviceCategories;
    private List<BaseFragment> fragments;

    public ServiceCategoryPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<ServiceCategoryVo> serviceCategories) {
        super(fm);
        this.serviceCategories = serviceCategories;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null fragment list, so the pager shows no pages.
        return null != fragments ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // serviceCategories needs an entry for every fragment position, or the lookup goes out of
        // range.
        return serviceCategories.get(position).getName();
    }
}
