/*
 * Shows outpatient reports in three tabs (today, this week, this month), each a
 * FragmentFormBizAndCsr created with index 0, 1 or 2 in tab order. Selecting a tab refreshes that
 * page. Unlike the revenue screen, it keeps no selected index and has no right-button action.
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

/**
 * 门诊报表
 */

public class ClinicFormBizAndCsrActivity extends BaseActivity {
    /**
     * Matched by index to the fragments added in initView.
     */
    String[] titles = {"今日", "本周", "本月"};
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
        setToolbarTitle("门诊报表");
        setBackIvStyle(false);
        fragments = new ArrayList<>();
        fragments.add(FragmentFormBizAndCsr.newInstance(0));
        fragments.add(FragmentFormBizAndCsr.newInstance(1));
        fragments.add(FragmentFormBizAndCsr.newInstance(2));
        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // All three pages stay in memory, so selecting a tab calls refresh() on an existing
        // fragment instead of a new one.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // When a tab is selected, the page at its position is cast and refreshed; the cast holds
        // because every page added above is a FragmentFormBizAndCsr.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((FragmentFormBizAndCsr) fragments.get(tab.getPosition())).refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Left empty: no click handling is set up for this screen.
     */
    @Override
    public void initAction() {

    }
}
