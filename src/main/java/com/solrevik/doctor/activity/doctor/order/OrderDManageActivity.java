/*
 * Shows the doctor's orders in three tabs: pending, in progress and finished, each backed by its
 * own OrderDFragment. initView builds the fragments and hands them, with the fixed titles, to a
 * StringTitlePagerAdapter. It links the TabLayout to the ViewPager, then gives each tab a custom
 * text view so its color can follow selection. The fragments list is shared with the tab listener
 * and with loadAllFragments, which both start the fragments' lazy loading.
 */
package com.solrevik.doctor.activity.doctor.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.activity.doctor.order.fragment.OrderDFragment;
import com.solrevik.doctor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 订单管理界面
 */
public class OrderDManageActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Titles are indexed by page position, so their order must match the order the fragments are
     * added in.
     */
    String[] tabTitles = new String[]{"待接单", "进行中", "已完成"};
    List<BaseFragment> fragments;
    StringTitlePagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    public void initView() {
        setToolbarTitle("订单管理");
        setBackIvStyle(false);

        fragments = new ArrayList<>();
        // The argument equals the page position, 0 to 2, matching tabTitles.
        fragments.add(OrderDFragment.newInstance(0));
        fragments.add(OrderDFragment.newInstance(1));
        fragments.add(OrderDFragment.newInstance(2));
        // 连接各标签对应的Fragment
        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // With a limit of 3 and 3 pages, every page stays attached, so switching tabs does not
        // destroy and rebuild fragments.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // 将TabLayout和ViewPager关联起来
        mTabLayout.setupWithViewPager(mViewPager);
        // 连接各标签对应的TextView
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Runs after setupWithViewPager, because that call creates the tabs from the adapter's
        // titles; before it there are no tabs to change.
        for (int pos = 0; pos < mTabLayout.getTabCount(); pos++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(pos);
            tab.setCustomView(LayoutInflater.from(this).inflate(R.layout.tablayout_custom_view, null));
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text);
            textView.setText(pagerAdapter.getPageTitle(pos));
            // Only the tab selected at startup is colored here; the rest keep the color set in the
            // custom layout until the listener recolors them.
            if (tab.isSelected()) {
                textView.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
            }
            // 存放位置
            tab.getCustomView().setTag(pos);
        }
        //添加Tab切换监听器
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A page's onLazyLoad runs when it is selected while its initialized flag is still
                // false; once the flag is set, selecting it only marks it visible.
                fragments.get(tab.getPosition()).setUserVisibleHint(true);
                if (!fragments.get(tab.getPosition()).initialized) {
                    fragments.get(tab.getPosition()).onLazyLoad();
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text);
                textView.setTextColor(ResourceUtils.getColorCompat(OrderDManageActivity.this, R.color.left_button_color));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text);
                textView.setTextColor(ResourceUtils.getColorCompat(OrderDManageActivity.this, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initAction() {
    }

    /**
     * 加载所有界面
     */
    public void loadAllFragments() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onLazyLoad();
        }
    }
}
