/*
 * Lists the platform's health packages in tabs, one tab per package type. initAction fetches every
 * type, then builds one FragmentAddPackage per type id with the type name as its tab title. It
 * links the tabs to the pager in scrollable mode. Any OK result with data that reaches this
 * activity is handed back unchanged to its own caller, which closes this screen.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.health.frgament.FragmentAddPackage;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.data.organization.HealthPackagerType;
import com.solrevik.doctor.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加套餐：按套餐类别分页列出平台套餐，在套餐详情中添加后把套餐（common_model）返回
 */
public class AddPackageActivity extends BaseRequestActivity {

    TabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    public void initView() {
        setToolbarTitle("添加套餐");
        setBackIvStyle(false);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initAction() {
        subscribeData(((HealthApi) api).queryAllTypes(UserSession.getUserToken(this)),
                new SubscribeBefore(this, new SubscriberOnNextListener<List<HealthPackagerType>>() {
                    @Override
                    public void onNext(List<HealthPackagerType> types) {
                        // With no types, the pager gets no adapter and no tabs appear.
                        if (types == null || types.size() == 0) {
                            return;
                        }
                        List<BaseFragment> fragments = new ArrayList<>();
                        // Fragments and titles are filled in the same loop, so position i in each
                        // belongs to the same type.
                        String[] titles = new String[types.size()];
                        for (int i = 0; i < types.size(); i++) {
                            fragments.add(FragmentAddPackage.newInstance(types.get(i).getId()));
                            titles[i] = types.get(i).gettName();
                        }
                        mViewPager.setAdapter(new StringTitlePagerAdapter(getSupportFragmentManager(), fragments, titles));
                        // Called after setAdapter, so the tabs take their titles from the adapter
                        // just set.
                        mTabLayout.setupWithViewPager(mViewPager);
                        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. Any OK result with data is passed on as it is, so the
        // package chosen deeper in the flow reaches this screen's caller.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }
}
