/*
 * Shows the organization's four fixed service categories with their item counts, and its contact
 * phone in an EditText. Every onResume clears the list and fetches the index again, so counts are
 * fresh after returning from another screen. Tapping a row opens ServiceShowActivity with the
 * row's name and id and the hospId from the latest response. Tapping the phone field opens
 * ServerSettingPhoneActivity with the current text. hospId is filled in asynchronously and is null
 * until the first response.
 */
package com.solrevik.doctor.activity.organization.service;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.servicesettings.ServerSettingPhoneActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.ServiceListViewAdapter;
import com.solrevik.doctor.data.organization.OrganizationServiceItemIndexVo;
import com.solrevik.doctor.data.organization.ServiceBaseInfo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider.DividerBuilder;

import java.util.ArrayList;

import rx.functions.Action0;

public class ServiceManagerActivity extends BaseRequestActivity implements View.OnClickListener {

    @BindView(R.id.erweima_listview)
    XRecyclerView mQcodeListview;

    @BindView(R.id.dfsfsdfdsfdsfds)
    EditText editText;

    FragmentWorkApi workApi;

    /**
     * Set from each index response and passed on as the "hostid" extra; null if a row is tapped
     * before any response.
     */
    String hospId;

    ServiceListViewAdapter serviceAdapter;

    /**
     * Reused across resumes and rebuilt from each response.
     */
    ArrayList<ServiceBaseInfo> serviceInfos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_seting_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("服务设置");
        setBackIvStyle(false);

        workApi = (FragmentWorkApi) api;
        // Created here so the action passed to subscribeData in onResume can show it.
        loadingDialog = new LoadingDialog(this);
        mQcodeListview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mQcodeListview.addItemDecoration(new DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .setSize(1)
                .build());
        mQcodeListview.setHasFixedSize(true);
        mQcodeListview.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mQcodeListview.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mQcodeListview.setArrowImageView(R.drawable.xlistview_arrow);
        // Paging and refresh are off; the list is reloaded only in onResume.
        mQcodeListview.setLoadingMoreEnabled(false);
        mQcodeListview.setPullRefreshEnabled(false);
        serviceAdapter = new ServiceListViewAdapter(R.layout.service_item_layout);
        mQcodeListview.setAdapter(serviceAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the list and the adapter are emptied before each fetch; without this, a second
        // resume would show eight rows instead of four.
        if (serviceInfos == null) {
            serviceInfos = new ArrayList<>();
        } else {
            serviceInfos.clear();
        }
        serviceAdapter.clearAll();
        serviceAdapter.notifyDataSetChanged();
        // The Action0 given as the third argument shows loadingDialog; subscribeData decides when
        // it is called.
        subscribeData(workApi.getOrganizationServiceItemManagerIndexInfo(MapFactory.getUserMap(this)), new SubscribeBefore(this, new SubscriberOnNextListener<OrganizationServiceItemIndexVo>() {
            @Override
            public void onNext(OrganizationServiceItemIndexVo indexVo) {
                handleIndex(indexVo);
            }

            public void handleIndex(OrganizationServiceItemIndexVo indexVo) {
                // A null response leaves the list empty.
                if (indexVo == null) {
                    hideEmptyView();
                    return;
                }
                showEmptyView();
                hospId = indexVo.getHospId();
                editText.setText(indexVo.getTel());
                // The rows are added in a fixed order: home care, booking to shop, health product,
                // drug delivery. Their names are the labels that AddServiceActivity matches to
                // choose its detail page.
                ServiceBaseInfo homeCareItem = new ServiceBaseInfo();
                homeCareItem.setName("医护上门");
                homeCareItem.setSize(indexVo.getHomeCareNum());
                homeCareItem.setId(indexVo.getHomeCareId());
                serviceInfos.add(homeCareItem);
                ServiceBaseInfo inShopItem = new ServiceBaseInfo();
                inShopItem.setName("预约到店");
                inShopItem.setSize(indexVo.getBookingToShopNum());
                inShopItem.setId(indexVo.getBookingToShopId());
                serviceInfos.add(inShopItem);
                ServiceBaseInfo productItem = new ServiceBaseInfo();
                productItem.setName("健康产品");
                productItem.setSize(indexVo.getHealthProductNum());
                productItem.setId(indexVo.getHealthProductId());
                serviceInfos.add(productItem);
                ServiceBaseInfo deliveryItem = new ServiceBaseInfo();
                deliveryItem.setName("送药到家");
                deliveryItem.setSize(indexVo.getDrugDeliveryNum());
                deliveryItem.setId(indexVo.getDrugDeliveryId());
                serviceInfos.add(deliveryItem);
                serviceAdapter.addItems(serviceInfos);
                serviceAdapter.notifyDataSetChanged();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public void initAction() {
        serviceAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // "name" and "id" are the row's label and category id; hospId is sent under the
                // key "hostid".
                Intent intent = new Intent();
                intent.putExtra("name", serviceAdapter.getItem(position).getName());
                intent.putExtra("id", serviceAdapter.getItem(position).getId());
                intent.putExtra("hostid", hospId);
                intent.setClass(ServiceManagerActivity.this, ServiceShowActivity.class);
                startActivity(intent);
            }
        });
        // The phone field works as a button here rather than being edited in place.
        editText.setOnClickListener(this);
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentWorkApi.class;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Passes the phone number as currently shown, which is the index response's tel unless
            // the field was changed.
            case R.id.dfsfsdfdsfdsfds:
                intent = new Intent(this, ServerSettingPhoneActivity.class);
                intent.putExtra("phone", editText.getText().toString());
                startActivity(intent);
                break;
        }
    }
}
