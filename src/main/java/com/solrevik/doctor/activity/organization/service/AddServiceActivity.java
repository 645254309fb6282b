/*
 * Lets the user browse and search the service items of one organization service category, and open
 * a detail page or an apply screen from them. initView reads two intent extras. "name" picks the
 * base address of the detail page and stores it in detailUrl. "id" is sent to fetch the
 * sub-categories, and each one becomes a FragmentAddServer tab in the TabLayout/ViewPager. Typing
 * in the search field hides the tabs, shows the recycler and queries items by name; clearing the
 * field brings the tabs back. detailUrl is set in initView before any fragment or list click reads
 * it.
 */
package com.solrevik.doctor.activity.organization.service;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.ActivityStack;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.ServiceCategoryPagerAdapter;
import com.solrevik.doctor.activity.organization.myclinit.ApplyServerActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.AddServerAdapter;
import com.solrevik.doctor.data.organization.ServiceCategoryVo;
import com.solrevik.doctor.data.organization.ServiceITemDetailsVo;
import com.solrevik.doctor.fragment.BaseFragment;
import com.solrevik.doctor.fragment.FragmentAddServer;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构服务添加页
 */

public class AddServiceActivity extends BaseRequestActivity implements View.OnClickListener {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Acts as a button: onClick opens ApplyServerActivity when this view is tapped.
     */
    @BindView(R.id.fdsfsdafdsafsdafdsf)
    TextView textView;

    @BindView(R.id.search_bar_text)
    EditText editText;

    /**
     * Holds search results only; it is shown while the search field has text and hidden when the
     * field is empty.
     */
    @BindView(R.id.lv_health_platform)
    XRecyclerView mRecyclerView;

    /**
     * One fragment per sub-category, rebuilt each time showCategories receives a non-empty list.
     */
    List<BaseFragment> fragments;

    ServiceCategoryPagerAdapter pagerAdapter;

    AddServerAdapter serverAdapter;

    FragmentWorkApi workApi;

    /**
     * Base address of the detail page, chosen in initView from the "name" extra. It stays empty
     * when the name matches none of the four labels, so a detail link becomes just "?serviceId="
     * plus the id.
     */
    String detailUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_addayout;
    }

    @Override
    public void initView() {
        setToolbarTitle("添加机构服务");
        setBackIvStyle(false);
        ActivityStack.getInstance().addActivity("addservice", this);
        textView.setOnClickListener(this);
        // getApiClass below returns FragmentWorkApi.class, and this cast relies on the base
        // class's api being of that type.
        workApi = (FragmentWorkApi) api;

        // TextUtils.equals accepts null, so a missing "name" extra falls through every branch and
        // leaves detailUrl empty. Two of the labels share the same page.
        if (TextUtils.equals(getIntent().getStringExtra("name"), "医护上门")) {
            detailUrl = "http://service.example/APP2.0/views/serviceDetail/doordetails.html";
        } else if (TextUtils.equals(getIntent().getStringExtra("name"), "预约到店")) {
            detailUrl = "http://service.example/APP2.0/views/serviceDetail/shopdetails.html";
        } else if (TextUtils.equals(getIntent().getStringExtra("name"), "健康产品")) {
            detailUrl = "http://service.example/APP2.0/views/serviceDetail/shopdetails.html";
        } else if (TextUtils.equals(getIntent().getStringExtra("name"), "送药到家")) {
            detailUrl = "http://service.example/APP2.0/views/serviceDetail/healthdetails.html";
        }
        // Paging and pull-to-refresh are turned off, so this list changes only through
        // loadServiceItems.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerBuilder(this)
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(this, R.color.edit_text_background_color), 10))
                .build());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);

        serverAdapter = new AddServerAdapter(R.layout.activity_service_addayout_adapter);
        mRecyclerView.setAdapter(serverAdapter);
        serverAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows without a service item id do nothing. For id "42" the web view gets
                // detailUrl + "?serviceId=42", along with the id and the item's price under "old".
                if (!TextUtils.isEmpty(serverAdapter.getItem(position).getServiceItemId())) {
                    Intent intent = new Intent();
                    intent.setClass(AddServiceActivity.this, HtmlViewActivity.class);
                    intent.putExtra("title","服务详情");
                    intent.putExtra("webviewurl", detailUrl + "?serviceId=" + serverAdapter.getItem(position).getServiceItemId());
                    intent.putExtra("id",serverAdapter.getItem(position).getServiceItemId());
                    //价格传递
                    intent.putExtra("old",serverAdapter.getItem(position).getPrice());
                    startActivity(intent);
                }
            }
        });

        // The request is the user map plus "serviceItemId" taken from the "id" extra; the
        // sub-categories arrive in onNext.
        ArrayMap<String, Object> userMap = MapFactory.getUserMap(this);
        userMap.put("serviceItemId", getIntent().getStringExtra("id"));
        subscribeData(workApi.getOrganizationServiceItemSecondType(userMap), new SubscribeBefore(this, new SubscriberOnNextListener<List<ServiceCategoryVo>>() {
            @Override
            public void onNext(List<ServiceCategoryVo> categoryVos) {
                handleCategories(categoryVos);
            }

            public void handleCategories(List<ServiceCategoryVo> categoryVos) {
                showCategories(categoryVos);
            }
        }));
    }

    /**
     * Each fragment gets detailUrl plus its category's id and name. The pager adapter receives
     * both the fragments and categoryVos, so tab i matches fragment i. A null or empty list takes
     * the else branch, and any adapter set by an earlier call stays in place.
     */
    public void showCategories(List<ServiceCategoryVo> categoryVos) {
        showEmptyView();
        if (categoryVos != null && categoryVos.size() > 0) {

            fragments = new ArrayList<>();

            for (int i = 0; i < categoryVos.size(); i++) {
                FragmentAddServer fragmentAddServer = new FragmentAddServer();
                fragmentAddServer.setWebUrl(detailUrl);
                fragmentAddServer.setServiceTypeId(categoryVos.get(i).getId());
                fragmentAddServer.setServiceName(categoryVos.get(i).getName());
                fragments.add(fragmentAddServer);
            }

            pagerAdapter = new ServiceCategoryPagerAdapter(getSupportFragmentManager(), fragments, categoryVos);
            mViewPager.setAdapter(pagerAdapter);
            // setupWithViewPager builds the tabs from the pager adapter's page titles, and
            // scrollable mode lets any number of categories fit in one strip.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            hideEmptyView();
        }
    }

    /**
     * Sends the search as a JSON string built by Gson from the map, an object with keys
     * serviceItemTypeId (empty), serviceName and token. For the text "ab" the serviceName is "ab".
     */
    private void loadServiceItems(String serviceName) {
        ArrayMap<String, String> orderMap = new ArrayMap<>();
        orderMap.put("serviceItemTypeId", "");
        orderMap.put("serviceName", serviceName);
        orderMap.put("token", UserSession.getUserToken(this));
        String params = new Gson().toJson(orderMap);
        subscribeData(workApi.queryServiceItemList(params), new SubscribeBefore(this, new SubscriberOnNextListener<List<ServiceITemDetailsVo>>() {
            @Override
            public void onNext(List<ServiceITemDetailsVo> beanList) {
                handleItems(beanList);
            }

            public void handleItems(List<ServiceITemDetailsVo> beanList) {
                // Clearing first stops results from piling up across keystrokes.
                // notifyDataSetChanged runs in both branches, so an empty or null result also
                // clears the visible rows.
                serverAdapter.clearAll();
                if (beanList != null && beanList.size() > 0) {
                    showEmptyView();
                    serverAdapter.addItems(beanList);
                } else {
                    hideEmptyView();
                }
                serverAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void initAction() {
        // The toolbar's right button opens a rules page bundled in the app's assets.
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddServiceActivity.this, HtmlViewActivity.class);
                intent.putExtra("title","规则说明");
                intent.putExtra("webviewurl", "file:///android_asset/service.html");
                startActivity(intent);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change sends a query with the whole current text, so typing "ab"
                // sends "a" and then "ab". Clearing the field only swaps visibility and leaves the
                // last results in the adapter.
                if (!TextUtils.isEmpty(s)) {
                    mTabLayout.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    loadServiceItems(s.toString());
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Names the API interface the base class works with; initView casts api to this same type.
     */
    @Override
    public Class<?> getApiClass() {
        return FragmentWorkApi.class;
    }

    /**
     * Only the view with id fdsfsdafdsafsdafdsf is handled; the category "id" extra this screen
     * received is passed on.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fdsfsdafdsafsdafdsf:
                intent = new Intent(this, ApplyServerActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
        }
    }
}
