/*
 * Shows a reception statistics screen made of three tabbed pages of FragmentFormJiezheng, created
 * with period indexes 0, 1 and 2 and titled by tabTitles in the same order. Selecting a tab stores
 * its position in currentIndex and asks that page to reload. The toolbar's right button then opens
 * JiezhenDetailActivity for the matching period. currentIndex is the state shared between the tab
 * listener and the click handler.
 */
package com.solrevik.doctor.activity.organization.form;

import android.content.Intent;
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

public class DoctorFormJiezhengActivity extends BaseActivity implements Action1<View> {

    @BindView(R.id.viewpager)
    ScrollEnableViewPage mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    StringTitlePagerAdapter pagerAdapter;

    /**
     * The adapter pairs title i with fragment i, so this order must match the order in which
     * initView adds the fragments.
     */
    String tabTitles[] = new String[]{"今日", "本周", "本月"};
    List<BaseFragment> fragments;
    /**
     * Position of the selected tab; it stays 0, the first tab, until a tab selection changes it.
     */
    int currentIndex = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_jiezhengfsss;
    }

    @Override
    public void initView() {
        setToolbarTitle("接诊统计");
        setBackIvStyle(false);
        mRightButton.setText("明细");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));

        fragments = new ArrayList<>();
        fragments.add(FragmentFormJiezheng.newInstance(0));
        fragments.add(FragmentFormJiezheng.newInstance(1));
        fragments.add(FragmentFormJiezheng.newInstance(2));

        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page's fragment alive, so the refresh() call
        // in the tab listener reaches a page that has not been torn down.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The next line casts the page to FragmentFormJiezheng, so the fragments list may
                // hold only that type.
                currentIndex = tab.getPosition();
                ((FragmentFormJiezheng) fragments.get(tab.getPosition())).refresh();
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
        // Clicks on the inherited right button are debounced and delivered to call(View) below,
        // because this activity is the Action1<View>.
        ClickHelper.bindDebouncedClicks(this, mRightButton);
    }

    @Override
    public void call(View view) {
        // Only the right button is handled. type is the index as a string, and start/end follow
        // it: index 1 sends type "1" with the current week's start and end dates, and any index
        // other than 0 or 1 takes the month branch.
        if (view == mRightButton) {
            Intent intent = new Intent(this, JiezhenDetailActivity.class);
            intent.putExtra("type", currentIndex + "");
            if (currentIndex == 0) {
                intent.putExtra("start", DateUtils.getCurrentDate());
                intent.putExtra("end", DateUtils.getCurrentDate());
            } else if (currentIndex == 1) {
                intent.putExtra("start", DateUtils.getWeekStartDate());
                intent.putExtra("end",  DateUtils.getWeekEndDate());
            } else {
                intent.putExtra("start",  DateUtils.getMonthStartDate());
                intent.putExtra("end",  DateUtils.getMonthEndDate());
            }
            startActivity(intent);
        }
    }
}
