/*
 * Pages a list of articles into an XRecyclerView. initView builds the list and requests page 1,
 * pull-to-refresh clears the adapter and restarts at page 1, and load-more requests the next page.
 * The shared page counter decides both which page is requested and how a response ends the refresh
 * or load-more state. setSourceType and setArticleType only affect requests made after they are
 * called, so they must run before initView sends the first one.
 */
package com.solrevik.doctor.fragment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solrevik.common.frame.retrofit.api.ArticalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.ArticalDetailActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.HealthDoctorPlatformListViewAdapter;
import com.solrevik.doctor.data.common.artical.ArticalDetailInfo;
import com.solrevik.doctor.utils.ConstantsUtils;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.List;

/**
 * 宣教文章库中一个类别的文章：sourceType 1 为机构文章库，否则为平台文章库
 */
public class FragmentAddTotalHealth extends RetrofitFragment implements XRecyclerView.LoadingListener {

    XRecyclerView mLvHealthPlatform;

    HealthDoctorPlatformListViewAdapter adapter;

    /**
     * Current page number, read both when building a request and when handling its response. It
     * starts at 1 and rises by one per load-more.
     */
    int page = 1;
    /**
     * The value 1 makes loadData call queryOrgArticleLibrary, and any other value calls
     * queryArticleLibrary. It is also passed to ArticalDetailActivity as the from extra.
     */
    int sourceType = 1;
    String articleType = "-1";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_health;
    }

    @Override
    public Class<?> getServiceClass() {
        return ArticalApi.class;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    @Override
    public void initView(View contentView) {
        mLvHealthPlatform = (XRecyclerView) contentView.findViewById(R.id.lv_health_platform);
        mLvHealthPlatform.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mLvHealthPlatform.addItemDecoration(new RecyclerDivider.DividerBuilder(getActivity()).setPaint(
                ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(getActivity(), R.color.edit_text_background_color), 10)
        ).build());
        mLvHealthPlatform.setLoadingListener(this);
        adapter = new HealthDoctorPlatformListViewAdapter(R.layout.health_platform_item);
        mLvHealthPlatform.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ArticalDetailActivity.class);
                intent.putExtra("from", sourceType);
                intent.putExtra("kk", 1);
                intent.putExtra("articalid", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        loadData(page);
    }

    @Override
    public void initListener() {
    }

    private void loadData(int pageNo) {
        ArrayMap<String, Object> map = MapFactory.getUserMap(getActivity());
        map.put("type", articleType);
        map.put("pageSize", ConstantsUtils.LIST_PAGE_SIZE);
        map.put("pageNo", pageNo);
        ArticalApi articalApi = (ArticalApi) retrofit;
        // The request completes asynchronously, and onNext reads the page field at response time
        // rather than the pageNo this call sent. A refresh or load-more started before the
        // response arrives therefore changes how that response is handled.
        subscribeData(sourceType == 1 ? articalApi.queryOrgArticleLibrary(map) : articalApi.queryArticleLibrary(map),
                new SubscribeBefore(this, new SubscriberOnNextListener<List<ArticalDetailInfo>>() {
                    @Override
                    public void onNext(List<ArticalDetailInfo> list) {
                        // Page 1 comes from the initial load or a refresh, so the refresh
                        // indicator is stopped; later pages stop the load-more indicator instead.
                        if (page == 1) {
                            mLvHealthPlatform.refreshComplete();
                        } else {
                            mLvHealthPlatform.loadMoreComplete();
                        }
                        showLoading();
                        // A non-empty page is appended. An empty first page calls hideLoading, and
                        // an empty later page marks the list as having no more data; for example,
                        // page 3 returning nothing stops further load-more.
                        if (list != null && list.size() > 0) {
                            adapter.addItems(list);
                        } else if (page == 1) {
                            hideLoading();
                        } else {
                            mLvHealthPlatform.setNoMore(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Clearing before the page is reset keeps the previous items from staying next to the new
        // first page, because onNext only appends.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        page = 1;
        loadData(page);
    }

    @Override
    public void onLoadMore() {
        // Raises the shared counter first, so loadData and onNext both see the new page number.
        page++;
        loadData(page);
    }
}
