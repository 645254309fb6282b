/*
 * Shows health-education articles in a paged list with pull-to-refresh and load-more. initView
 * sets up the list and requests page 1 with 10 items. onRefresh restarts from page 1, and
 * onLoadMore asks for the next page. loadData chooses one of two ArticalApi queries based on from.
 * Its reply handler drops replies for pages other than the latest one requested, ends the matching
 * indicator, and appends the items. An empty first page shows the empty-state panel through
 * hideLoading, while an empty later page sets the no-more flag briefly. setFrom and setType only
 * affect the first request if they are called before initView.
 */
package com.solrevik.doctor.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.ArticalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.system.NetworkState;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.ArticalDetailActivity;
import com.solrevik.doctor.activity.common.PublishTextActivity;
import com.solrevik.doctor.activity.doctor.health.HealthTotalActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.HealthDoctorPlatformListViewAdapter;
import com.solrevik.doctor.data.common.artical.ArticalDetailInfo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

public class FragmentAddHealth extends RetrofitFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.lv_health_platform)
    XRecyclerView mLvHealthPlatform;

    ArticalApi articalApi;
    HealthDoctorPlatformListViewAdapter adapter;

    /**
     * The latest page requested; a reply is used only when its pageNo still equals this value.
     */
    int page = 1;
    /**
     * 1 selects queryOrgHealthEducation and any other value selects queryHealthEducation; it is
     * also passed to each activity started from this page.
     */
    int from =1;
    /**
     * Sent unchanged as the "type" parameter; "-1" is the default.
     */
    String type = "-1";

    Handler handler = new Handler();
    /**
     * Posted 200 ms after an empty later page, it clears the no-more flag set at that moment.
     */
    Runnable stopLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            mLvHealthPlatform.setNoMore(false);
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_health;
    }

    @Override
    public Class<?> getServiceClass() {
        return ArticalApi.class;
    }

    public void setFrom(int from){
        this.from = from;
    }

    public void setType(String type){
        this.type = type;
    }

    @Override
    public void initView(View contentView) {
        articalApi = (ArticalApi) retrofit;
        mLvHealthPlatform.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mLvHealthPlatform.addItemDecoration(new RecyclerDivider.DividerBuilder(getActivity()).setPaint(
                ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(getActivity(), R.color.edit_text_background_color), 10)
        ).build());
        mLvHealthPlatform.setHasFixedSize(true);
        mLvHealthPlatform.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mLvHealthPlatform.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mLvHealthPlatform.setArrowImageView(R.drawable.xlistview_arrow);
        mLvHealthPlatform.setLoadingListener(this);
        adapter = new HealthDoctorPlatformListViewAdapter(R.layout.health_platform_item);
        mLvHealthPlatform.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent iIntent = new Intent();
                iIntent.setClass(getActivity(), ArticalDetailActivity.class);
                iIntent.putExtra("from", from);
                iIntent.putExtra("articalid", adapter.getItem(position).getId());
                startActivity(iIntent);
            }
        });
        // Empties the adapter before the first load, the same steps onRefresh takes.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        page = 1;
        loadData(type, page,10);
    }

    @Override
    public void initListener() {

    }

    /**
     * 加载数据
     * @param type
     */
    private void loadData(String type,final int pageNo,int pageSize){
        // MapFactory supplies the base user parameters; the paging and type keys are added to that
        // map.
        ArrayMap<String,Object> userMap = MapFactory.getUserMap(getActivity());
        userMap.put("type", type);
        userMap.put("pageSize",pageSize);
        userMap.put("pageNo",pageNo);
        subscribeData(from==1?articalApi.queryOrgHealthEducation(userMap):articalApi.queryHealthEducation(userMap), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object data) {
                onDataLoaded((List<ArticalDetailInfo>)data);
            }
            public void onDataLoaded(List<ArticalDetailInfo> list){
                // Drops replies that are no longer current. For example, after loading page 3 the
                // user refreshes, so page becomes 1; the page-3 reply has pageNo 3 ≠ 1, so it only
                // ends the load-more indicator and its items are discarded.
                if(pageNo != page){
                    if(pageNo != 1){
                        mLvHealthPlatform.loadMoreComplete();
                    }
                    return;
                }
                if(page == 1){
                    mLvHealthPlatform.refreshComplete();
                }else{
                    mLvHealthPlatform.loadMoreComplete();
                }
                showLoading();
                if(list != null && list.size() > 0){
                    adapter.addItems(list);
                }else{
                    // An empty first page shows the empty-state panel. An empty later page sets
                    // no-more instead, and page is not decremented, so the next onLoadMore asks
                    // for the following number.
                    if(page == 1){
                        hideLoading();
                    }else{
                        mLvHealthPlatform.setNoMore(true);
                        handler.postDelayed(stopLoadingRunnable, 200);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void hideLoading() {
        // getCustomView is inherited; when it returns null nothing is shown. Otherwise the panel's
        // message depends on network state, and both of its buttons are wired in either case.
        View vv = getCustomView();
        if(vv != null){
            boolean isNetworkConnected = NetworkState.isNetworkConnected(vv.getContext());
            if(isNetworkConnected){
                vv.setVisibility(View.VISIBLE);
                vv.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                vv.findViewById(R.id.progressBar).setVisibility(View.GONE);
                vv.findViewById(R.id.kkkkkkkkkk).setVisibility(View.VISIBLE);
                ((TextView)vv.findViewById(R.id.no_data_textview)).setText("暂无宣教文章！您可以");
            }else{
                vv.setVisibility(View.VISIBLE);
                vv.findViewById(R.id.kkkkkkkkkk).setVisibility(View.GONE);
                vv.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                vv.findViewById(R.id.refresh).setVisibility(View.GONE);
                vv.findViewById(R.id.progressBar).setVisibility(View.GONE);
                ((TextView)vv.findViewById(R.id.no_data_textview)).setText("网络链接已断开,请检查您的网络！");
            }
            vv.findViewById(R.id.zijibianxie).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iIntent = new Intent();
                    iIntent.setClass(getActivity(), PublishTextActivity.class);
                    iIntent.putExtra("artical_detail_from_class", 1);
                    iIntent.putExtra("from", from);
                    startActivity(iIntent);
                }
            });
            vv.findViewById(R.id.xuanzewenz).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iIntent = new Intent();
                    iIntent.setClass(getActivity(), HealthTotalActivity.class);
                    iIntent.putExtra("from", from);
                    startActivity(iIntent);
                }
            });
            // The inherited initialized flag is set each time the empty-state panel is prepared.
            initialized = true;
        }
    }

    @Override
    public void onRefresh() {
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        page = 1;
        loadData(type, page,10);
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request, so the reply's pageNo matches it in the stale
        // check.
        page++;
        loadData(type, page,10);
    }
}
