/*
 * Shows patient reports in two tabs, "最近七天" and "全部患者", each a FragmentFormPatient, and selecting
 * a tab refreshes its page. Clicks on the right button open JiezhenDetailActivity.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.fragment.BaseFragment;
import com.solrevik.doctor.view.ScrollEnableViewPage;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 患者报表
 */

public class ClinicFormPatientActivity extends BaseActivity implements Action1<View> {
     /**
      * Titles are matched to fragments by position, not by the index passed to newInstance.
      */
     String[] tabTitles = {"最近七天", "全部患者"};
    StringTitlePagerAdapter pagerAdapter;
    @BindView(R.id.viewpager)
    ScrollEnableViewPage mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    List<BaseFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_form_patient;
    }

    @Override
    public void initView() {
        setToolbarTitle("患者报表");
        setBackIvStyle(false);

        fragments = new ArrayList<>();
        // The first tab is built with 1 and the second with 0, so the argument order is the
        // reverse of the tab order.
        fragments.add(FragmentFormPatient.newInstance(1));
        fragments.add(FragmentFormPatient.newInstance(0));
        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // Both pages stay in memory, so selecting a tab calls refresh() on an existing fragment.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // When a tab is selected, the page at its position is cast to FragmentFormPatient and
        // refreshed; the cast holds for both pages added above.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((FragmentFormPatient) fragments.get(tab.getPosition())).refresh();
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
        // Only mRightButton is bound, and its clicks arrive in call(View).
        ClickHelper.bindDebouncedClicks(this, mRightButton);
    }

    @Override
    public void call(View v) {
        if (v == mRightButton) {
            // Starts the detail screen with no extras, unlike the revenue screen, which passes a
            // tab index and a date range.
            ActivityNavigator.startActivity(this, JiezhenDetailActivity.class);
        }
    }
}
