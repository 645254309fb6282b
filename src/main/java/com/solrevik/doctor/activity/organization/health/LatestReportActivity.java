/*
 * Shows three FragmentLatestReport pages in a swipeable ViewPager, with a scrollable TabLayout
 * above it labelled by the titles array. The base class supplies the layout id and calls initView
 * to build the pager; initAction adds nothing.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.activity.organization.health.frgament.FragmentLatestReport;
import com.solrevik.doctor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新报告上传
 */
public class LatestReportActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    List<BaseFragment> fragments;
    StringTitlePagerAdapter pagerAdapter;
    /**
     * Tab labels are matched to fragments by position, so the first title labels the fragment
     * created with argument 2, the second the one with argument 0, and the third the one with
     * argument 1.
     */
    String[] titles = {"病例", "检查报告", "体检报告"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_lastest_report;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        setToolbarTitle("最新报告上传");
        fragments = new ArrayList<>();
        fragments.add(FragmentLatestReport.newInstance(2));
        fragments.add(FragmentLatestReport.newInstance(0));
        fragments.add(FragmentLatestReport.newInstance(1));
        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (3) keeps every page attached, so switching between tabs
        // does not destroy and rebuild a page's view.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void initAction() {
    }
}
