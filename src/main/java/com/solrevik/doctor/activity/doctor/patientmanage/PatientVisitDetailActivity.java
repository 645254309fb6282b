/*
 * Shows two tabs over a ViewPager: the electronic record fragment first and the medication
 * fragment second, each labelled by the title at the same index. StringTitlePagerAdapter receives
 * both lists, and setupWithViewPager then builds the tabs from that adapter.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.activity.doctor.patientmanage.fragment.FragmentPatientVisitElectronic;
import com.solrevik.doctor.activity.doctor.patientmanage.fragment.FragmentPatientVisitMedication;
import com.solrevik.doctor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PatientVisitDetailActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    StringTitlePagerAdapter pagerAdapter;
    List<BaseFragment> fragments;
    /**
     * Titles pair with fragments by index, so both must keep the same length and order.
     */
    String[] titles = new String[]{"电子病例", "用药记录"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_info_visit_details;
    }

    @Override
    public void initView() {
        setToolbarTitle("初诊详情");
        setBackIvStyle(false);
        fragments = new ArrayList<>();
        fragments.add(FragmentPatientVisitElectronic.newInstance());
        fragments.add(FragmentPatientVisitMedication.newInstance());

        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps both fragments alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        // Fixed mode spreads the two tabs across the full width instead of scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void initAction() {

    }
}
