/*
 * Lists the service items of one service type, loaded by a single request when initView runs.
 * Pull-to-refresh and load-more are turned off, so the list is never reloaded here. The request
 * body is a JSON string built from the type id, an empty service name and the user's token.
 * Tapping an item with a service id opens HtmlViewActivity on webUrl with that id appended.
 * setServiceTypeId must be called before initView to change the query, and setWebUrl before any
 * item is tapped.
 */
package com.solrevik.doctor.fragment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.AddServerAdapter;
import com.solrevik.doctor.data.organization.ServiceITemDetailsVo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

public class FragmentAddServer extends RetrofitFragment {

    @BindView(R.id.lv_health_platform)
    XRecyclerView mRecyclerView;

    AddServerAdapter adapter;
    FragmentWorkApi workApi;


    /**
     * Sent as serviceItemTypeId; "-1" is used unless setServiceTypeId runs before initView.
     */
    String serviceTypeId = "-1";
    String serviceName = "";
    /**
     * Base address for the detail page; for an item id of 42 the page opens webUrl +
     * "?serviceId=42".
     */
    String webUrl;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_server;
    }

    @Override
    public Class<?> getServiceClass() {
        return FragmentWorkApi.class;
    }

    @Override
    public void initView(View contentView) {
        workApi = (FragmentWorkApi) retrofit;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(getActivity()).
                setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(
                        getActivity(), R.color.edit_text_background_color), 10)).build());
        mRecyclerView.setHasFixedSize(true);
        // With refresh and load-more off, the single call in initView is the only load.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);

        adapter = new AddServerAdapter(R.layout.activity_service_addayout_adapter);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items without a serviceItemId ignore taps.
                if(!TextUtils.isEmpty(adapter.getItem(position).getServiceItemId())){
                    Intent iIntent = new Intent();
                    iIntent.setClass(getActivity(), HtmlViewActivity.class);
                    iIntent.putExtra("title", "服务详情");
                    iIntent.putExtra("webviewurl",webUrl+"?serviceId="+adapter.getItem(position).getServiceItemId());
                    iIntent.putExtra("id",adapter.getItem(position).getServiceItemId());
                    // The item's price is passed under the "old" key.
                    iIntent.putExtra("old",adapter.getItem(position).getPrice());
                    startActivity(iIntent);
                }
            }
        });
        // The name filter is passed as an empty string.
        loadServices(serviceTypeId, "");
    }

    @Override
    public void initListener() {

    }

    public void setServiceName(String serviceName){
        this.serviceName = serviceName;
    }

    public void setServiceTypeId(String id){
        this.serviceTypeId = id;
    }

    public void setWebUrl(String webUrl){
        this.webUrl = webUrl;
    }

    private void loadServices(String typeId, String serviceName){
        ArrayMap<String , Object> map = new ArrayMap<>();
        map.put("serviceItemTypeId", typeId);
        map.put("serviceName", serviceName);
        map.put("token", UserSession.getUserToken(getActivity()));
        // Gson turns the map into one JSON object with the three keys, and that string is the only
        // argument of queryServiceItemList.
        String jjString = new Gson().toJson(map);
        subscribeData(workApi.queryServiceItemList(jjString), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object data) {
                onServicesLoaded((List<ServiceITemDetailsVo>)data);
            }
            public void onServicesLoaded(List<ServiceITemDetailsVo> list){
                // A null or empty reply calls hideLoading and adds nothing; otherwise showLoading
                // runs and the items are appended.
                if(list != null && list.size() > 0){
                    showLoading();
                    adapter.addItems(list);
                }else{
                    hideLoading();
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }
}
