/*
 * Shows three FragmentCases pages under fixed tabs, reusing LatestReportActivity's layout, and
 * opens on the tab whose index the launching intent passes in. The toolbar title is built from the
 * intent's name extra.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.activity.organization.health.frgament.FragmentCases;
import com.solrevik.doctor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PatientCasesActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    int tabIndex;
    List<BaseFragment> fragments;
    StringTitlePagerAdapter pagerAdapter;
    String[] titles = {"体检报告", "检查报告", "病历"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_lastest_report;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);

        // String concatenation turns a missing name extra into the literal text null in front of
        // the suffix.
        setToolbarTitle(getIntent().getStringExtra("name") + "报告");
        fragments = new ArrayList<>();
        fragments.add(FragmentCases.newInstance(1));
        fragments.add(FragmentCases.newInstance(0));
        fragments.add(FragmentCases.newInstance(2));
        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The default of 0 opens the first tab, and ViewPager clamps an index past the last page,
        // so 5 opens page 2. Selection must follow setAdapter, because before that the pager has
        // no pages to select.
        tabIndex = getIntent().getIntExtra("common_model", 0);
        mViewPager.setCurrentItem(tabIndex);


    }

    @Override
    public void initAction() {
    }
}
