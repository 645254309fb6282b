/*
 * Lets the user choose which service items to offer, grouped by service type, and saves the
 * choice. initViews sends the service-list request and shows a loading dialog. onResponse then
 * fills the horizontal type strip and copies the items of the chosen type from allItems into
 * selectedItems, which backs the item list. Tapping a type refills selectedItems, and checking a
 * row flips that item's selected flag. The save button sends the ids of every selected item in
 * allItems, and a successful save response closes the screen.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.common.image.loader.ImageLoader;
import com.solrevik.common.util.json.JsonUtil;
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.ServiceItemAdapter2;
import com.solrevik.doctor.adapter.ServiceTypeAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.service.ServiceItemInfo;
import com.solrevik.doctor.data.service.ServiceListData;
import com.solrevik.doctor.view.HorizontalListView;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.ArrayList;

/**
 * 功能描述:添加服务项目
 */
public class AddServiceActivity extends BaseSolrevikActivity implements View.OnClickListener,
        ListView.OnItemClickListener, ResponseListener, ArticleActionListener {

    private ImageLoader requestManager;
    private RequestManager serviceManager;
    private Dialog loadingDialog;
    private ServiceTypeAdapter serviceTypeAdapter;
    private ServiceItemAdapter2 serviceItemAdapter;
    private HorizontalListView serviceTypeList;
    private ListView healthPlatformList;
    /**
     * Every item from the service-list response, across all types; the selected flags kept here
     * are what the save button reads.
     */
    private ArrayList<ServiceItemInfo> allItems;
    /**
     * Holds the items of the chosen type, checked or not, and is what the item list shows;
     * onResponse and onItemClick clear or add to this same list object and then call
     * notifyDataSetChanged.
     */
    private ArrayList<ServiceItemInfo> selectedItems;
    private ArrayList<BasicInfo> serviceTypes;
    /**
     * Index into serviceTypes of the type whose items are shown; it starts at 0, so the first type
     * is shown after loading.
     */
    private int selectTypePosition = 0;

    @Override
    public void initViews() {
        showTitleOnly(getString(R.string.mem_service_setting));
        setContentView(R.layout.activity_add_service_layout);
        saveButton.setVisibility(View.VISIBLE);
        requestManager = new ImageLoader(this);
        serviceManager = new RequestManager(this, true);
        // The answer comes back through onResponse with type SERVICE_LIST.
        serviceManager.requestServiceList(AppConfig.userId, -1, 1);

        // Any loading dialog still showing is closed before the field is replaced, so only one
        // stays on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtil.createLoadingDialog(this,
                this.getResources().getString(R.string.load));
        loadingDialog.show();
        allItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        serviceTypes = new ArrayList<>();
        serviceTypeList = (HorizontalListView) findViewById(R.id.horizon_listview);
        serviceTypeList.setOnItemClickListener(this);
        healthPlatformList = (ListView) findViewById(R.id.lv_health_platform);
        serviceItemAdapter = new ServiceItemAdapter2(this, selectedItems);
        serviceItemAdapter.setActionListener(this);
        healthPlatformList.setAdapter(serviceItemAdapter);
    }

    @Override
    public void initData() {
        saveButton.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_title_return:
                finish();
                break;
            case R.id.save_button:
                // With no items loaded there is nothing to save, so the button just closes the
                // screen.
                if (allItems != null && allItems.size() > 0) {
                    ArrayList<String> selectItems = new ArrayList<>();
                    // Walks allItems rather than selectedItems, so items picked under other types
                    // are saved too; for example, item 3 chosen under one type and item 7 under
                    // another give the JSON ["3","7"].
                    for (int i = 0; i < allItems.size(); i++) {
                        ServiceItemInfo info = allItems.get(i);
                        if (info.isSelected()) {
                            // Each id is turned into a string, so the JSON sent is an array of
                            // strings.
                            selectItems.add(info.getId() + "");
                        }
                    }
                    serviceManager.saveServiceItems(AppConfig.userId, JsonUtil.toJson(selectItems));
                }else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        // Only status 0 is handled; any other result only dismisses the loading dialog.
        if (status == 0) {
            if (type == RequestManager.SERVICE_LIST) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ServiceListData serviceData = (ServiceListData) ResponseParser.parse(RequestManager.SERVICE_LIST, response);
                if (null != serviceData) {
                    // The service types come from getOtherItems; if there are none, both lists are
                    // hidden and the no-services message is shown instead.
                    serviceTypes = serviceData.getOtherItems();
                    if (null != serviceTypes && serviceTypes.size() > 0) {
                        serviceTypeAdapter = new ServiceTypeAdapter(this, serviceTypes);
                        serviceTypeList.bindAdapter(serviceTypeAdapter);
                        // On the first load selectTypePosition is 0, so the first type is marked
                        // and its items are listed.
                        serviceTypeAdapter.setSelectedPosition(selectTypePosition);

                        if (null != serviceData.getItems() && serviceData.getItems().size() > 0) {
                            allItems = serviceData.getItems();
                            // Keeps only the items whose type id equals the chosen type's id; with
                            // types of ids 5 and 8 and position 0, only items of type 5 are added.
                            for (int i=0;i<allItems.size();i++){
                                ServiceItemInfo info = allItems.get(i);
                                if (info.getTypeId() == serviceTypes.get(selectTypePosition).getId()){
                                    selectedItems.add(info);
                                }
                            }
                            serviceItemAdapter.notifyDataSetChanged();
                        } else {
                            // Types exist but there are no items: only the item list is hidden,
                            // and the type strip stays visible.
                            healthPlatformList.setVisibility(View.GONE);
                            TextView emptyTextView = (TextView) findViewById(R.id.no_data_textview);
                            emptyTextView.setText("亲，万分抱歉，暂时没有这类服务");
                            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                        }
                    } else {
                        healthPlatformList.setVisibility(View.GONE);
                        serviceTypeList.setVisibility(View.GONE);
                        TextView emptyTextView = (TextView) findViewById(R.id.no_data_textview);
                        emptyTextView.setText("抱歉，暂时没有任何服务");
                        findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    }
                }
            } else if(type == RequestManager.SAVE_SERVICE_ITEMS){
                BasicInfo serverInfo = ResponseParser.parse(RequestManager.SAVE_SERVICE_ITEMS, response);
                // The screen closes only when the response parses and its code is 0; otherwise it
                // stays open with a failure toast.
                if(serverInfo != null && serverInfo.getCode()==0){
                    AddServiceActivity.this.finish();
                    Toast.makeText(AddServiceActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(AddServiceActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRemoveDialog(int index) {

    }

    /**
     * index is a row of the visible list. The method flips that item's flag, refreshes the list,
     * then copies the flag to each entry in allItems with the same id, so the save button sees the
     * change.
     */
    @Override
    public void onServiceItemChecked(int index) {
        if (selectedItems.get(index).isSelected()) {
            selectedItems.get(index).setSelected(false);
        } else {
            selectedItems.get(index).setSelected(true);
        }
        serviceItemAdapter.notifyDataSetChanged();
        for(int i=0;i<allItems.size();i++){
            if(allItems.get(i).getId()==selectedItems.get(index).getId()){
                allItems.get(i).setSelected(selectedItems.get(index).isSelected());
            }
        }
    }

    @Override
    public void acceptMember(int index) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first so that items of the previously chosen type do not stay in the list.
        selectedItems.clear();
        selectTypePosition = position;
        serviceTypeAdapter.setSelectedPosition(selectTypePosition);
        serviceTypeAdapter.notifyDataSetChanged();
        if (null != allItems) {
            for (int i=0;i<allItems.size();i++){
                ServiceItemInfo info = allItems.get(i);
                // Same type-id filter as in onResponse, applied to the tapped type.
                if (info.getTypeId() == serviceTypes.get(selectTypePosition).getId()){
                    selectedItems.add(info);
                }
            }
        }
        serviceItemAdapter.notifyDataSetChanged();
    }
}
