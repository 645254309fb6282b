/*
 * Shows the organization's service items for one service type and lets the user edit or delete an
 * item by swiping its row. initView reads the type id and title from the launching intent and
 * picks an edit-page address from the title. onResume then requests the item list each time the
 * screen comes to the foreground and rebuilds the list through setupListView. The swipe menu's
 * first action opens an HTML edit page for the row; the second calls deleteServiceItem, which
 * removes the row locally once the server reply arrives. workApi is assigned in initView and must
 * be set before onResume sends its request.
 */
package com.solrevik.doctor.activity.organization.service;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.adapter.organization.ServiceItemListViewAdapter;
import com.solrevik.doctor.data.organization.ServiceITemDetailsVo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.swipemenu.SwipeMenu;
import com.solrevik.doctor.view.swipemenu.SwipeMenuCreator;
import com.solrevik.doctor.view.swipemenu.SwipeMenuItem;
import com.solrevik.doctor.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class ServiceShowActivity extends BaseRequestActivity {

    /**
     * Assigned by the ServiceShowActivity_ViewBinding class, which writes these fields directly,
     * so they must not be private.
     */
    @BindView(R.id.address_listview)
    SwipeMenuListView mListView;

    @BindView(R.id.fdsfsdafsadfsadf)
    Button mAddButton;


    /**
     * Recreated on every successful list load; the edit action reads rows through it by position.
     */
    ServiceItemListViewAdapter adapter;

    /**
     * Rows on screen. Each server reply replaces this list, and a successful delete shrinks it in
     * place, so it stays the same list the current adapter was built with.
     */
    List<ServiceITemDetailsVo> serviceItems;

    /**
     * Base address of the edit page, chosen in initView from the screen title; it stays empty when
     * the title matches none of the four compared names.
     */
    String detailUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_show_layout;
    }

    /**
     * Service type id from the "id" extra; sent as the list filter and passed on to
     * AddServiceActivity.
     */
    String typeId;

    @Override
    public void initView() {

        setToolbarTitle(getIntent().getStringExtra("name"));
        setBackIvStyle(false);
        typeId = getIntent().getStringExtra("id");


        // The cast matches the class that getApiClass returns below.
        workApi = (FragmentWorkApi) api;
        loadingDialog = new LoadingDialog(this);

        // The title is compared exactly. Two of the titles share the same page, and any other
        // title leaves detailUrl empty.
        if (TextUtils.equals(getIntent().getStringExtra("name"), "医护上门")) {
            detailUrl = "http://service.example/APP2.0/views/serviceDetail/doordetails.html";
        } else if (TextUtils.equals(getIntent().getStringExtra("name"), "预约到店")) {
            detailUrl = "http://service.example/APP2.0/views/serviceDetail/shopdetails.html";
        } else if (TextUtils.equals(getIntent().getStringExtra("name"), "健康产品")) {
            detailUrl = "http://service.example/APP2.0/views/serviceDetail/shopdetails.html";
        } else if (TextUtils.equals(getIntent().getStringExtra("name"), "送药到家")) {
            detailUrl = "http://service.example/APP2.0/views/serviceDetail/healthdetails.html";
        }



    }

    @Override
    protected void onResume() {
        super.onResume();


        // Keeps serviceItems non-null until the first reply arrives.
        if (serviceItems == null) {
            serviceItems = new ArrayList<>();
        }


        // The request combines the user map from MapFactory with the type filter under
        // "serviceItemTypeId1".
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        map.put("serviceItemTypeId1", typeId);

        // Runs in onResume rather than initView, so returning from the add or edit screens reloads
        // the list. Each reply replaces serviceItems and builds a new adapter in setupListView.
        subscribeData(workApi.getOrganizationServiceItemList(map), new SubscribeBefore(this, new SubscriberOnNextListener<List<ServiceITemDetailsVo>>() {
            @Override
            public void onNext(List<ServiceITemDetailsVo> s) {
                serviceItems = s;
                setupListView();
            }
        }));
    }

    @Override
    public void initAction() {
        // mRightButton comes from the base activity; it opens a bundled asset page of rule text in
        // HtmlViewActivity.
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent();
                intent.setClass(ServiceShowActivity.this, HtmlViewActivity.class);
                intent.putExtra("title", "规则说明");
                intent.putExtra("webviewurl", "file:///android_asset/service.html");
                startActivity(intent);


            }
        });

        // Forwards the same type id and title, so the add screen gets the extras this screen was
        // started with.
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent = new Intent(ServiceShowActivity.this, AddServiceActivity.class);
                    intent.putExtra("id", typeId);
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    startActivity(intent);

            }
        });
    }

    /**
     * Builds a fresh adapter over serviceItems, then installs a two-item swipe menu. The order in
     * which items are added fixes the index seen by the click listener: 0 is edit and 1 is delete.
     */
    private void setupListView() {

        adapter = new ServiceItemListViewAdapter(this, serviceItems);

        mListView.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Both items are 90 dp wide; the grey edit item comes first and the red delete item
            // second.
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                        0xC9, 0xCE)));
                // set item width
                openItem.setWidth(ScreenUtils.dpToPx(90.0F));
                // set item title
                openItem.setTitle("修改");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(ScreenUtils.dpToPx(90.0F));
                // set item title
                deleteItem.setTitle("删除");

                deleteItem.setTitleSize(18);

                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the position of the tapped item inside the menu built in create above.
                switch (index) {
                    case 0:


                        Intent intent = new Intent();
                        intent.setClass(ServiceShowActivity.this, HtmlViewActivity.class);
                        intent.putExtra("title", "修改服务");
                        // The row's id goes in as the serviceId query parameter, e.g. detailUrl +
                        // "?serviceId=42". The old price, new price and id are also sent as
                        // extras.
                        intent.putExtra("webviewurl", detailUrl + "?serviceId=" + adapter.getItem(position).getServiceItemId());
                        intent.putExtra("old", adapter.getItem(position).getOldPrice());
                        intent.putExtra("new", adapter.getItem(position).getPrice());
                        intent.putExtra("id", adapter.getItem(position).getServiceItemId());
                        startActivity(intent);

                        break;

                    case 1:
                        // Kept in a field because the delete reply callback has to know which row
                        // to remove.
                        selectedPosition = position;
                        deleteServiceItem(serviceItems.get(position).getServiceItemId());
                        break;
                }
            }
        });

        // set SwipeListener
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

    }

    /**
     * Typed view of the base class's api; assigned in initView.
     */
    FragmentWorkApi workApi;

    @Override
    public Class<?> getApiClass() {
        return FragmentWorkApi.class;
    }

    /**
     * Row index of the pending delete, written by the swipe menu just before deleteServiceItem
     * runs.
     */
    int selectedPosition = 0;

    /**
     * Sends the token, the item id and the "hostid" extra as hospId to delServiceItem. An Action0
     * that shows loadingDialog is passed as the third argument to subscribeData. On success, the
     * row at selectedPosition is removed and the adapter redrawn without reloading from the
     * server.
     */
    private void deleteServiceItem(String id) {
        ArrayMap<String, Object> map = new ArrayMap<>();

        map.put("token", UserSession.getUserToken(this));
        map.put("serviceItemId", id);
        map.put("hospId", getIntent().getStringExtra("hostid"));


        subscribeData(workApi.delServiceItem(map), new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {

                // Removes by index, so it depends on selectedPosition still matching the row that
                // was tapped.
                serviceItems.remove(selectedPosition);

                adapter.notifyDataSetChanged();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });


    }


}
