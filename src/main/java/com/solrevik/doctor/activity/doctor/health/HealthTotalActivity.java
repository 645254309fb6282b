/*
 * Lists article categories in tabs. initView reads the source type from the launching intent.
 * initAction wires the clicks and requests the category list from one of two endpoints, chosen by
 * that type. handleArticleTypes turns the reply into one FragmentAddTotalHealth page per category
 * behind a scrollable TabLayout. The same source type goes to every page, and to
 * PublishTextActivity when the first popup entry is chosen, so it must be read before initAction
 * runs.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.ArticalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.PublishTextActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.ArticleTypePagerAdapter;
import com.solrevik.doctor.data.doctor.ArticleTypeListVo;
import com.solrevik.doctor.fragment.BaseFragment;
import com.solrevik.doctor.fragment.FragmentAddTotalHealth;
import com.solrevik.doctor.view.popup.MenuItem;
import com.solrevik.doctor.view.popup.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class HealthTotalActivity extends BaseRequestActivity implements View.OnClickListener {

    @BindView(R.id.xuanzewenz)
    RelativeLayout mSelect;

    @BindView(R.id.zijibianxie)
    RelativeLayout mEdit;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    List<BaseFragment> fragments;

    ArticleTypePagerAdapter pagerAdapter;

    ArticalApi articalApi;

    private PopupMenu popupMenu;

    /**
     * A value of 1 selects queryorg and any other value selects queryhealth; it defaults to 1 when
     * the intent carries no "from" extra.
     */
    int sourceType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_health_platform;
    }

    @Override
    public void initView() {
        setToolbarTitle("宣教文章库");
        setBackIvStyle(false);
        sourceType = getIntent().getIntExtra("from", 1);
        // The cast matches the class returned by getApiClass; initAction reads this field, so it
        // relies on initView having run first.
        articalApi = (ArticalApi) this.api;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // A click on a view whose id has no case here, such as mSelect, does nothing.
        switch (view.getId()) {
            case R.id.zijibianxie :
                intent.setClass(this, PublishTextActivity.class);
                intent.putExtra("artical_detail_from_class", 1);
                startActivity(intent);
                break;
            case R.id.save_button:
                showPublishMenu();
                break;
        }
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        mSelect.setOnClickListener(this);
        mEdit.setOnClickListener(this);

        // Falls back to "-1" when no token has been saved, so the request is still sent with that
        // value.
        String token = PrefUtil.getString(this, PrefKeys.USER_TOKEN, "-1");
        subscribeData(sourceType == 1 ?
                articalApi.queryorg(token) : articalApi.queryhealth(token),
                new SubscribeBefore<>(this, new SubscriberOnNextListener<List<ArticleTypeListVo>>() {
            @Override
            public void onNext(List<ArticleTypeListVo> articleTypeListVos) {
                handleArticleTypes(articleTypeListVos);
            }
        }));
    }

    /**
     * Pages are built in list order, so index i of fragments and index i of list describe the same
     * category, which the adapter pairs into tab i; for example, three types give three pages and
     * three tabs. A null or empty list builds nothing and leaves any earlier adapter in place.
     */
    public void handleArticleTypes(List<ArticleTypeListVo> list) {
        showEmptyView();
        if (list != null && list.size() > 0) {
            fragments = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                FragmentAddTotalHealth fragment = new FragmentAddTotalHealth();
                fragment.setSourceType(sourceType);
                fragment.setArticleType(list.get(i).getArticleType());
                fragments.add(fragment);
            }

            pagerAdapter = new ArticleTypePagerAdapter(getSupportFragmentManager(), fragments, list);
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            hideEmptyView();
        }
    }

    /**
     * 发布
     */
    private void showPublishMenu() {
        // A new popup is built on every call and replaces the previous one; the order in which the
        // items are added fixes the index the listener receives.
        popupMenu = new PopupMenu(this);
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(R.drawable.woyaozijibianxie, "我要自己编写"));
        items.add(new MenuItem(R.drawable.congwenzhangku, "从文章库中选"));

        popupMenu.setHeight(LayoutParams.WRAP_CONTENT)
                .setWidth(LayoutParams.WRAP_CONTENT)
                .setShowIcons(true)
                .setDimBackground(true)//背景半透明
                .setAnimateOnShow(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addItems(items)
                .setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // Index 0 is the first item added. Unlike the zijibianxie click, this
                        // start also forwards sourceType as "from".
                        if (index == 0) {
                            Intent intent = new Intent();
                            intent.setClass(HealthTotalActivity.this, PublishTextActivity.class);
                            intent.putExtra("artical_detail_from_class", 1);
                            intent.putExtra("from", sourceType);
                            startActivity(intent);
                        }
                    }
                }).show(mRightButton, -225, 0);
    }

    @Override
    public Class<?> getApiClass() {
        return ArticalApi.class;
    }
}
