/*
 * Loads, shows and edits a member's service settings. Each onResume sends a settings request and
 * shows a loading dialog, and onResponse then fills two toggles, the fee texts, two sign-member
 * lists and a swipe list of service items. Flipping a toggle sends a state update at once, and a
 * rejected update reloads the settings. A swipe-delete queues the item in pendingDeleteItems
 * before its request, and each delete response takes the head of that queue. The member rows open
 * PatientGroupManagerActivity with request codes 21 and 22, and the returned fee text is written
 * back in onActivityResult.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.solrevik.doctor.view.swipemenu.SwipeMenu;
import com.solrevik.doctor.view.swipemenu.SwipeMenuCreator;
import com.solrevik.doctor.view.swipemenu.SwipeMenuItem;
import com.solrevik.doctor.view.swipemenu.SwipeMenuListView;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.ServiceItemAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.service.DoctorNurseServiceItem;
import com.solrevik.doctor.data.service.ServiceConsultFee;
import com.solrevik.doctor.data.service.ServiceSettingHomeData;
import com.solrevik.doctor.data.service.SpecialServiceItem;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.ArrayList;

public class ServiceManagerActivity extends BaseSolrevikActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ResponseListener, ArticleActionListener {

    /**
     * Shown or hidden together with updoorStateToggle, both when settings load and when the user
     * flips the toggle.
     */
    private LinearLayout upDoorServiceLayout;
    /**
     * onCheckedChanged is registered on this toggle, so a setChecked in onResponse that changes
     * its state also runs that listener and sends a state update echoing the loaded value.
     */
    private ToggleButton updoorStateToggle;
    private ToggleButton adviceStateToggle;
    private TextView serviceNotSignFeeView;
    /**
     * Set from the settings load and again from the request-code-21 result.
     */
    private TextView serviceAdviceFeeView;

    /**
     * Created in initViews, so initViews must run before onResume, which uses it.
     */
    private RequestManager requestManager;
    private SwipeMenuListView swipeListView;
    private ServiceItemAdapter serviceAdapter;
    /**
     * A new dialog is built on every resume and dismissed when a settings response arrives.
     */
    private Dialog loadingDialog;

    /**
     * Null until the first settings load fills it, and the sign-member row click does nothing
     * while it is null. It holds the paid items when AppConfig.isDoctor is set, otherwise the free
     * items.
     */
    private ArrayList<BasicInfo> signMemberList;
    /**
     * Null until a settings load has a special item; the door sign-member row does nothing while
     * it is null.
     */
    private ArrayList<BasicInfo> updoorSignMemberList; // 上门签约患者
    /**
     * The same list object is handed to the adapter, so removing from it and calling
     * notifyDataSetChanged updates the rows. Each settings load replaces it with a new list.
     */
    private ArrayList<com.solrevik.doctor.data.service.DoctorNurseServiceItem> serviceItems;
    private int selectedPosition = 0;
    // Items sent for deletion, in request order, until their 850 response arrives.
    private ArrayList<DoctorNurseServiceItem> pendingDeleteItems = new ArrayList<DoctorNurseServiceItem>();

    /**
     * setContentView must come before the findViewById calls, or they find nothing.
     */
    @Override
    public void initViews() {
        showTitleOnly(getString(R.string.mem_service_setting));
        setContentView(R.layout.activity_service_manager);
        upDoorServiceLayout = (LinearLayout) findViewById(R.id.up_door_service_layout);
        updoorStateToggle = (ToggleButton) findViewById(R.id.updoor_tb_state_bloodtype);
        adviceStateToggle = (ToggleButton) findViewById(R.id.advice_tb_state_bloodtype);
        serviceNotSignFeeView = (TextView) findViewById(R.id.service_not_sign_free);
        serviceAdviceFeeView = (TextView) findViewById(R.id.service_advice_sign_free);

        updoorStateToggle.setOnCheckedChangeListener(this);
        adviceStateToggle.setOnCheckedChangeListener(this);
        requestManager = new RequestManager(this, true);
        swipeListView = (SwipeMenuListView) findViewById(R.id.address_listview);
    }

    /**
     * Runs on every return to this screen, for example after AddServiceActivity, so the list is
     * reloaded each time. A dialog still showing from an earlier resume is dismissed first, so
     * only one is on screen.
     */
    @Override
    protected void onResume() {
        requestManager.requestServiceSetting(AppConfig.userId);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
                .getString(R.string.patient_data_load));
        loadingDialog.show();
        super.onResume();
    }

    /**
     * Wires the back button, the add row and both sign-member rows to onClick.
     */
    @Override
    public void initData() {
        returnLayout.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.add_server_layout)).setOnClickListener(this);
        findViewById(R.id.sign_member_layout).setOnClickListener(this);
        findViewById(R.id.updoor_sign_member_layout).setOnClickListener(this);
    }

    /**
     * Called after every settings load, once the adapter is set, so each load installs the creator
     * and click listener again. The creator adds a single item, so menu index 0 is always delete.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // Grey background, 90 dp wide, with an 18-size white title.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0x99, 0x99, 0x99)));
                // set item width
                deleteItem.setWidth(ScreenUtils.dpToPx(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        swipeListView.setMenuCreator(creator);
        // listen for menu item clicks
        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Kept because the 850 delete response carries only a status. The item is
                        // queued and removed from serviceItems when its response succeeds.
                        selectedPosition = position;
                        // Queued before the request is sent, so its response, handled in order,
                        // finds this item at the head of the queue.
                        pendingDeleteItems.add(serviceItems.get(position));
                        requestManager.deleteServiceItem(serviceItems.get((position)).getId() + "");
                        // delete
                        break;
                }
            }
        });
        // Both swipe callbacks do nothing here.
        swipeListView.setOnSwipeListener(new SwipeMenuListView
                .OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

    }

    /**
     * One Intent is built per click and routed by view id.
     */
    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imgbtn_title_return:
                finish();
                break;
            case R.id.sign_member_layout:
                if (signMemberList != null) {
                    intent.setClass(ServiceManagerActivity.this,
                            PatientGroupManagerActivity.class);
                    // Code 3 goes with request code 21 and this list; code 4 goes with 22 and the
                    // door list. onActivityResult tells the two results apart by the request code.
                    intent.putExtra("classtypeContent", 3);
                    intent.putExtra("baseinfo_list_data", signMemberList);
                    startActivityForResult(intent, 21);
                }
                break;
            case R.id.add_server_layout:// 新增服务设置
                intent.setClass(ServiceManagerActivity.this,
                        AddServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.updoor_sign_member_layout:// 上门设置签约患者
                if (updoorSignMemberList != null) {
                    intent.setClass(ServiceManagerActivity.this,
                            PatientGroupManagerActivity.class);
                    intent.putExtra("classtypeContent", 4);
                    intent.putExtra("baseinfo_list_data", updoorSignMemberList);
                    startActivityForResult(intent, 22);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 21) {
                String content = data.getStringExtra("consult_fee_result");
                serviceAdviceFeeView.setText(content + "元/次");
            } else if (requestCode == 22) {
                String content = data.getStringExtra("updoor_fee_result");
                TextView view1 = (TextView) findViewById(R.id.service_sign_free);
                view1.setText(content + "元/次");
            }
        }
    }

    /**
     * The adapter's item callbacks are accepted but do nothing on this screen.
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onItemEdit(int position) {
    }

    @Override
    public void onResponse(int status, String response, long requestTime,
                                int type) {
        // Parsed results are handled only for status 0. The type picks the parser: 856 loads
        // the settings, 850 answers a delete and 855 answers a state update.
        if (type == RequestManager.SERVICE_SETTING && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        DoctorNurseServiceItem deletedItem = null;
        // The queue head is taken for every delete response before the status is checked, so a
        // failed response still keeps later responses paired with their own items. Deleting A then
        // B, the first response takes A and the second takes B. With an empty queue deletedItem
        // stays null.
        if (type == RequestManager.DELETE_SERVICE_ITEM && !pendingDeleteItems.isEmpty()) {
            deletedItem = pendingDeleteItems.remove(0);
        }
        // A failed state request reloads the settings, so the toggles return to the server's
        // values.
        if (type == RequestManager.SERVICE_STATE && status != 0) {
            requestManager.requestServiceSetting(AppConfig.userId);
        }
        if (status == 0) {
            if (type == RequestManager.SERVICE_SETTING) {
                ServiceSettingHomeData data = (ServiceSettingHomeData) ResponseParser
                        .parse(RequestManager.SERVICE_SETTING,
                                response);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null parse shows a toast and leaves the views from the previous load.
                if (data == null) {
                    Toast.makeText(this, "加载数据失败!", Toast.LENGTH_SHORT).show();
                } else {
                    // isConsultOpen drives updoorStateToggle and its layout, isSpecialOpen drives
                    // adviceStateToggle, and isNurseOpen shows or hides the two door rows.
                    if (data.isConsultOpen()) {
                        updoorStateToggle.setChecked(true);
                        upDoorServiceLayout.setVisibility(View.VISIBLE);
                    } else {
                        updoorStateToggle.setChecked(false);
                        upDoorServiceLayout.setVisibility(View.GONE);
                    }
                    if (data.isSpecialOpen()) {
                        adviceStateToggle.setChecked(true);
                    } else {
                        adviceStateToggle.setChecked(false);
                    }
                    if (data.isNurseOpen()) {
                        findViewById(R.id.updoor_not_sign_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.updoor_sign_member_layout).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.updoor_not_sign_layout).setVisibility(View.GONE);
                        findViewById(R.id.updoor_sign_member_layout).setVisibility(View.GONE);
                    }

                    // Without a consult fee object, signMemberList and both fee texts keep their
                    // earlier values.
                    ServiceConsultFee serviceConsultFeeInfo = data.getConsultFee();
                    if (serviceConsultFeeInfo != null) {
                        if (AppConfig.isDoctor) {
                            signMemberList = serviceConsultFeeInfo.getPaidItems();
                        } else {
                            signMemberList = serviceConsultFeeInfo.getFreeItems();
                        }
                        serviceNotSignFeeView.setText(serviceConsultFeeInfo.getFee() + "元/次");
                        // The advice fee text comes from the default item's code, with "元/次"
                        // appended.
                        serviceAdviceFeeView.setText
                                (serviceConsultFeeInfo.getDefaultItem().getCode() + "元/次");
                    }

                    // getDurationDays fills both updoor_not_sign_free and service_sign_free,
                    // followed by the unit.
                    SpecialServiceItem specialServiceInfo = data.getSpecialItem();
                    if (specialServiceInfo != null) {
                        updoorSignMemberList = specialServiceInfo.getRelatedItems();
                        ((TextView) findViewById(R.id.updoor_not_sign_free))
                                .setText(specialServiceInfo.getDurationDays() + "元/次");
                        ((TextView) findViewById(R.id.updoor_textviewree))
                                .setText(specialServiceInfo.getTitle5());
                        ((TextView) findViewById(R.id.currentndsfsdfsdaf))
                                .setText(specialServiceInfo.getNote());
                        ((TextView) findViewById(R.id.service_sign_free))
                                .setText(specialServiceInfo.getDurationDays() + "元/次");
                    }

                    serviceItems = data.getNurseItems();
                    // A new adapter is built on every load over the fresh list.
                    serviceAdapter = new ServiceItemAdapter(this, serviceItems);
                    serviceAdapter.setArticleActionListener(this);
                    swipeListView.setAdapter(serviceAdapter);
                    initSwipeMenu();
                }

            } else if (type == RequestManager.DELETE_SERVICE_ITEM) {
                // Code 0 means success; otherwise the server message is shown, or "删除失败" if that
                // message is empty.
                BasicInfo basicInfo = ResponseParser.parse(RequestManager.DELETE_SERVICE_ITEM, response);
                // On success the queued item is removed locally rather than reloading
                // the whole settings response.
                if (basicInfo.getCode() == 0) {
                    // Removes by object rather than by position, using the item taken from the
                    // queue. A null deletedItem removes nothing.
                    serviceItems.remove(deletedItem);
                    serviceAdapter.notifyDataSetChanged();
                } else if (TextUtils.isEmpty(basicInfo.getMessage())) {
                    Toast.makeText(this, "删除失败", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, basicInfo.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if (type == RequestManager.SERVICE_STATE) {
                // The toggle already shows the new state; a rejected change reloads the settings.
                Object stateResult = ResponseParser.parse(RequestManager.SERVICE_STATE, response);
                // Only a BasicInfo result with a nonzero code triggers the reload.
                if (stateResult instanceof BasicInfo && ((BasicInfo) stateResult).getCode() != 0) {
                    requestManager.requestServiceSetting(AppConfig.userId);
                }
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.updoor_tb_state_bloodtype) { // 上门服务
            if (isChecked) {
                requestManager.updateServiceState(AppConfig.userId, 1, 1);
                upDoorServiceLayout.setVisibility(View.VISIBLE);
            } else {
                requestManager.updateServiceState(AppConfig.userId, 0, 1);
                upDoorServiceLayout.setVisibility(View.GONE);
            }
        } else if (buttonView.getId() == R.id.advice_tb_state_bloodtype) { // 会诊服务
            if (isChecked) {
                requestManager.updateServiceState(AppConfig.userId, 1, 2);
            } else {
                requestManager.updateServiceState(AppConfig.userId, 0, 2);
            }
        }

    }

}
