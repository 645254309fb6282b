/*
 * Shows six tabs, each a FragmentYichangReport created with an index from 0 to 5, in a ViewPager
 * linked to a scrollable TabLayout. The list of fragments and tabTitles are paired by position in
 * StringTitlePagerAdapter, so index n gets the nth title. initAction has no work.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.activity.organization.health.frgament.FragmentYichangReport;
import com.solrevik.doctor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class YichangReportActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    List<BaseFragment> fragments;
    StringTitlePagerAdapter pagerAdapter;
    /**
     * The order of these titles must match the fragment indexes added in initView, because the
     * pairing is by position only.
     */
    String[] tabTitles ={"血压","体重","心电","血糖","体温","血脂"};


    @Override
    public int getLayoutId() {
        return R.layout.activity_lastest_report;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        setToolbarTitle("异常检测用户");
        fragments = new ArrayList<>();
        fragments .add(FragmentYichangReport.newInstance(0));
        fragments .add(FragmentYichangReport.newInstance(1));
        fragments .add(FragmentYichangReport.newInstance(2));
        fragments .add(FragmentYichangReport.newInstance(3));
        fragments .add(FragmentYichangReport.newInstance(4));
        fragments .add(FragmentYichangReport.newInstance(5));
        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // The limit is set to the page count, 6, so once pages are created the pager keeps them
        // all instead of destroying pages that scroll away.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager creates one tab per page and takes each label from the adapter's page
        // title. Scrollable mode lets all six labels run past the screen width.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void initAction() {

    }
}
