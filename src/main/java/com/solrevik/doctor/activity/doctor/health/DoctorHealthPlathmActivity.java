/*
 * Shows health-education article categories as one tab per category and lets the user either write
 * an article or pick one from a library. The "from" extra is read in initView and chooses which
 * category query runs in onResume: 1 calls queryOrgArticleType and any other value calls
 * queryHealthEducationType. The same value is passed to every page fragment and to both launched
 * screens. Every resume fetches the categories again, and showArticleTypes removes the previous
 * fragments before building new ones, so the pager follows the latest response. The edit row, the
 * select row and the right-button popup all open the same two screens.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.ArticalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.PublishTextActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.ArticleTypePagerAdapter;
import com.solrevik.doctor.data.doctor.ArticleTypeListVo;
import com.solrevik.doctor.fragment.BaseFragment;
import com.solrevik.doctor.fragment.FragmentAddHealth;
import com.solrevik.doctor.view.popup.MenuItem;
import com.solrevik.doctor.view.popup.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class DoctorHealthPlathmActivity extends BaseRequestActivity implements View.OnClickListener {

    @BindView(R.id.xuanzewenz)
    RelativeLayout mSelect;
    @BindView(R.id.zijibianxie)
    RelativeLayout mEdit;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    //健康宣教分类
    List<BaseFragment> fragments;
    ArticleTypePagerAdapter pagerAdapter;
    /**
     * Defaults to 1 and is overwritten in initView by the "from" extra, which also defaults to 1,
     * so only an explicit other value selects the second query.
     */
    int fromType = 1;//机构的还是平台的,1.机构 2.平台

    ArticalApi articalApi;


    private PopupMenu actionPopup;

    /**
     * Shared click handler for the three views registered in initAction. Only the editor path adds
     * "artical_detail_from_class" = 1; both paths forward fromType as "from".
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.zijibianxie:
                intent.setClass(this, PublishTextActivity.class);
                int i = 1;
                intent.putExtra("artical_detail_from_class", i);
                intent.putExtra("from", fromType);
                startActivity(intent);
                break;
            case R.id.xuanzewenz:
                intent.setClass(this, HealthTotalActivity.class);
                intent.putExtra("from", fromType);
                startActivity(intent);
                break;
            case R.id.save_button:
                showActionPopup();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_health_platform;
    }

    @Override
    public void initView() {
        setToolbarTitle("健康宣教");
        setBackIvStyle(false);
        //传值过来分机构的和平台的,1为机构 2为平台
        fromType = getIntent().getIntExtra("from", 1);

        // The cast holds because getApiClass returns ArticalApi.class.
        articalApi = (ArticalApi) api;
        // The right button becomes a 20 dp square with its text cleared, so only the drawable
        // background shows and it reads as an icon.
        mRightButton.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = mRightButton.getLayoutParams();
        lp.width = ScreenUtils.dpToPx(20.0F);
        lp.height = ScreenUtils.dpToPx(20.0F);

        // Must exist before the first response arrives, because showArticleTypes reads its size on
        // every load.
        fragments = new ArrayList<>();
        mRightButton.setLayoutParams(lp);
        mRightButton.setText("");
        mRightButton.setBackgroundResource(R.drawable.adddd);
    }


    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        mSelect.setOnClickListener(this);
        mEdit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, not just once, so the categories are requested again whenever
        // the screen comes back to the front.
        if (fromType == 1) {
            subscribeData(articalApi.queryOrgArticleType(MapFactory.getUserMap(this)), new SubscribeBefore(this, new SubscriberOnNextListener() {
                @Override
                public void onNext(Object obj) {
                    // Unchecked cast: the response object must be a List<ArticleTypeListVo>, or a
                    // ClassCastException is thrown here.
                    List<ArticleTypeListVo> statusList = (List<ArticleTypeListVo>) obj;
                    onArticleTypesLoaded(statusList);
                }

                public void onArticleTypesLoaded(List<ArticleTypeListVo> statusList) {
                    showArticleTypes(statusList);
                }
            }));
        } else {//平台
            subscribeData(articalApi.queryHealthEducationType(MapFactory.getUserMap(this)), new SubscribeBefore(this, new SubscriberOnNextListener() {
                @Override
                public void onNext(Object obj) {
                    List<ArticleTypeListVo> statusList = (List<ArticleTypeListVo>) obj;
                    onArticleTypesLoaded(statusList);
                }

                public void onArticleTypesLoaded(List<ArticleTypeListVo> statusList) {
                    showArticleTypes(statusList);
                }
            }));
        }

    }


    /**
     * 显示 文章分类 ViewPager + TabLayout
     */
    public void showArticleTypes(List<ArticleTypeListVo> obj) {
        // showEmptyView is always called first; hideEmptyView is called only when the list is null
        // or has no items, and in that case the current pages stay untouched.
        showEmptyView();
        if (obj != null && obj.size() > 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Fragments from the previous load are removed in one transaction, and
            // executePendingTransactions applies the removal immediately, so it completes before
            // the new adapter adds pages to the same FragmentManager.
            if (fragments.size() > 0) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                for (Fragment fragment : fragments) {
                    fragmentTransaction.remove(fragment);
                }
                fragmentTransaction.commit();
                fragmentManager.executePendingTransactions();
            }
            fragments.clear();
            // Builds one fragment per category in response order. Index i pairs fragment i with
            // obj.get(i), and both lists go to the adapter so pages and categories line up.
            for (int i = 0; i < obj.size(); i++) {
                FragmentAddHealth fragment = new FragmentAddHealth();
                fragment.setFrom(fromType);
                fragment.setType(obj.get(i).getArticleType());
                fragments.add(fragment);
            }
            pagerAdapter = new ArticleTypePagerAdapter(fragmentManager, fragments, obj);
            mViewPager.setAdapter(pagerAdapter);
            // The limit equals the page count, so no page is destroyed while swiping. With 5
            // categories the limit is 5 and all five fragments stay alive.
            mViewPager.setOffscreenPageLimit(fragments.size());
            // Tabs are created from the adapter. Scrollable mode lets many categories fit on one
            // row.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            hideEmptyView();
        }
    }

    /**
     * A new PopupMenu is built on each tap. Click positions 0 and 1 follow the order in which the
     * two items are added below.
     */
    private void showActionPopup() {
        actionPopup = new PopupMenu(this);
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        menuItems.add(new MenuItem(R.drawable.woyaozijibianxie, "我要自己编写"));
        menuItems.add(new MenuItem(R.drawable.congwenzhangku, "从文章库中选"));
        actionPopup
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setShowIcons(true)
                .setDimBackground(true)
                .setAnimateOnShow(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addItems(menuItems)
                .setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Item 0 opens the editor as the edit row does. Item 1 opens the article
                        // library with "from" only.
                        if (position == 0) {
                            Intent intent = new Intent();
                            intent.setClass(DoctorHealthPlathmActivity.this, PublishTextActivity.class);
                            int i = 1;
                            intent.putExtra("artical_detail_from_class", i);
                            intent.putExtra("from", fromType);
                            startActivity(intent);
                        } else if (position == 1) {
                            Intent intent = new Intent();
                            intent.setClass(DoctorHealthPlathmActivity.this, HealthTotalActivity.class);
                            intent.putExtra("from", fromType);
                            startActivity(intent);
                        }
                    }
                })
                .show(mRightButton, -225, 0);
    }

    @Override
    public Class<?> getApiClass() {
        return ArticalApi.class;
    }

}
