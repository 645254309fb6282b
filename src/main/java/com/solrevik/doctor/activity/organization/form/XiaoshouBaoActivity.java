/*
 * Shows a sales report split into three tabbed pages, one per entry in titles. initView creates a
 * FragmentXiaoshou for each title with its index, from 0 to 2, and hands the list to a
 * StringTitlePagerAdapter. It then links the tabs to the pager and asks a fragment to load its
 * data whenever its tab becomes selected.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.design.widget.TabLayout;

import butterknife.BindView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.fragment.BaseFragment;
import com.solrevik.doctor.view.ScrollEnableViewPage;

import java.util.ArrayList;
import java.util.List;

public class XiaoshouBaoActivity extends BaseActivity {
    String[] titles = new String[]{"今日","本周","本月"};
    List<BaseFragment> fragments;
    StringTitlePagerAdapter pagerAdapter;

    @BindView(R.id.viewpager)
    ScrollEnableViewPage mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_form_biz_csr;
    }

    @Override
    public void initView() {
        setToolbarTitle("销售报表");
        setBackIvStyle(false);
        fragments = new ArrayList<>();
        for(int i = 0; i < titles.length; i++) {
            fragments.add(FragmentXiaoshou.newInstance(i));
        }
        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(),fragments,titles);
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so all three fragments stay attached while
        // the user swipes between pages.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

            // Only a change of tab triggers loadData, on the fragment at the selected position,
            // cast to FragmentXiaoshou. Reselecting the current tab does nothing.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((FragmentXiaoshou) fragments.get(tab.getPosition())).loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initAction() {

    }

}
