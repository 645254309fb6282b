/*
 * Hosts five FragmentAnomaly pages behind tabs and shows the patient header that those pages
 * report back. initView builds the pages, pairs each with the title at the same position and links
 * the tabs to the pager. Pages report patient details through onPatientInfo, which fills the
 * avatar and text views bound by the companion view binding.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.activity.organization.health.frgament.FragmentAnomaly;
import com.solrevik.doctor.fragment.BaseFragment;
import com.solrevik.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AnomalyDetectionActivity extends BaseActivity implements FragmentAnomaly.PatientInfoListener {

    @BindView(R.id.tab_layout)
    TabLayout        mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager        mViewPager;
    @BindView(R.id.message_image)
    CircleImageView  circleImageView;
    @BindView(R.id.message_title)
    TextView         textView;
    @BindView(R.id.message_desc)
    TextView         textView1;
    @BindView(R.id.tet)
    TextView         textView2;


    StringTitlePagerAdapter        pagerAdapter;
    List<BaseFragment> fragments;
    /**
     * Tab titles matched by index to the fragments list, so both must keep the same order and
     * length.
     */
    String[] titles = {"血压", "体重",
            "血糖", "体温","血脂"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_anomaly;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        setToolbarTitle("异常检测");
        fragments = new ArrayList<>();
        // The pages receive 0, 1, 3, 4 and 5 in this order, and each takes the title at its own
        // position.
        fragments.add(FragmentAnomaly.newInstance(0));
        fragments.add(FragmentAnomaly.newInstance(1));
        fragments.add(FragmentAnomaly.newInstance(3));
        fragments.add(FragmentAnomaly.newInstance(4));
        fragments.add(FragmentAnomaly.newInstance(5));
        pagerAdapter = new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page in memory instead of recreating pages
        // on swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void onPatientInfo(String name, String gender, String id, String age,String image) {
        GlideUtils.getInstance().loadAvatar(this, image, circleImageView);
        textView.setText(name);
        textView1.setText(gender+"  "+age +"岁");
        textView2.setText(id);
    }
}
