/*
 * Shows revenue reports in three tabs (today, this week, this month), each a FragmentFormAccount
 * created with index 0, 1 or 2 in tab order. Selecting a tab stores its index in currentTab and
 * refreshes that page. The right button "明细" opens the detail screen with the same index and the
 * matching date range.
 */
package com.solrevik.doctor.activity.organization.form;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.image.ResourceUtils;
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
 * 营收报表界面
 */

public class ClinicFormAccountActivity extends BaseActivity implements Action1<View> {
    /**
     * The titles line up by index with the fragments added in initView; StringTitlePagerAdapter
     * takes both.
     */
    String[] tabTitles = {"今日", "本周", "本月"};
    StringTitlePagerAdapter pagerAdapter;
    @BindView(R.id.viewpager)
    ScrollEnableViewPage mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    List<BaseFragment> fragments;
    /**
     * Index of the selected tab; it starts at 0 to match the first tab, and only onTabSelected
     * changes it.
     */
    int currentTab = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_form_account;
    }

    @Override
    public void initView() {
        setToolbarTitle("营收报表");
        setBackIvStyle(false);
        mRightButton.setText("明细");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));

        fragments = new ArrayList<>();
        fragments.add(FragmentFormAccount.newInstance(0));
        fragments.add(FragmentFormAccount.newInstance(1));
        fragments.add(FragmentFormAccount.newInstance(2));
        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (3) keeps every page in memory, so selecting a tab calls
        // refresh() on an existing fragment.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The index is stored before the refresh; the cast below holds because every page
                // added above is a FragmentFormAccount.
                currentTab = tab.getPosition();
                ((FragmentFormAccount) fragments.get(tab.getPosition())).refresh();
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
        // Clicks on mRightButton are delivered to call(View), which this class implements through
        // Action1<View>.
        ClickHelper.bindDebouncedClicks(this, mRightButton);
    }

    @Override
    public void call(View v) {
        if (v == mRightButton) {
            Intent intent = new Intent(this, ClitYinshouDetailActivity.class);
            // The index is sent as a string, so tab 1 gives "1".
            intent.putExtra("type", "" + currentTab);
            // Example: on the week tab (1), start and end come from getWeekStartDate and
            // getWeekEndDate. Any value other than 0 or 1 falls through to the month range.
            if (currentTab == 0) {
                intent.putExtra("start", DateUtils.getCurrentDate());
                intent.putExtra("end", DateUtils.getCurrentDate());
            } else if (currentTab == 1) {
                intent.putExtra("start", DateUtils.getWeekStartDate());
                intent.putExtra("end", DateUtils.getWeekEndDate());
            } else {
                intent.putExtra("start", DateUtils.getMonthStartDate());
                intent.putExtra("end", DateUtils.getMonthEndDate());
            }

            startActivity(intent);
        }
    }
}
