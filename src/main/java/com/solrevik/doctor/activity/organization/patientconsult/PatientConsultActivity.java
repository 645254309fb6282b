/*
 * Hosts the patient consultation screen: a ViewPager with two ConsultFragments, ongoing (type 1)
 * and finished (type 2), joined to a TabLayout. Each tab gets an inflated custom view showing the
 * pager's title for its index. A selection listener recolours the tab text as the user switches
 * tabs.
 */
package com.solrevik.doctor.activity.organization.patientconsult;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.adapter.organization.ConsultPagerAdapter;
import com.solrevik.doctor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PatientConsultActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Order matters: index 0 is the ongoing list and index 1 the finished list, and the tab titles
     * come from the pager adapter by the same index.
     */
    List<BaseFragment> fragments;
    ConsultPagerAdapter pagerAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_consult;
    }

    @Override
    public void initView() {
        setToolbarTitle("患者咨询");
        setBackIvStyle(false);

        fragments = new ArrayList<>();
        fragments.add(ConsultFragment.newInstance(1));
        fragments.add(ConsultFragment.newInstance(2));
        pagerAdapter = new ConsultPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 2, so the other fragment is kept alive with its loaded
        // pages while its tab is off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);


        // Fixed mode shares the bar width evenly between the two tabs.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Custom views are added only after setupWithViewPager, because that call rebuilds the
        // tabs from the adapter and would drop views set before it.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(LayoutInflater.from(this).inflate(R.layout.tablayout_custom_view, null));
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text);
            textView.setText(pagerAdapter.getPageTitle(i));
            // Tags each custom view with its tab index.
            tab.getCustomView().setTag(i);
        }

        // The colours change only on later selection changes; the listener is added after the tabs
        // already exist, so the initially selected tab keeps the text colour from its layout.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text);
                textView.setTextColor(ResourceUtils.getColorCompat(PatientConsultActivity.this, R.color.left_button_color));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text);
                textView.setTextColor(ResourceUtils.getColorCompat(PatientConsultActivity.this, R.color.black));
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
