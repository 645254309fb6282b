/*
 * A list panel that pages a patient's visiting records from the server into a
 * JiuzhengRecordAdapter. Tapping a record opens its path in HtmlViewActivity. refresh() and
 * pull-down restart at page 1 with a cleared list, while pull-up increments pageNo and appends.
 * Both go through loadVisitingRecords, whose callback uses the shared pageNo to end the right
 * indicator and to choose between the empty view and the no-more state. The patient id comes from
 * the hosting activity's intent extra "id".
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.solrevik.common.frame.retrofit.api.SchedulingApi;
import com.solrevik.common.frame.retrofit.entity.HttpResultFunc;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.ProgressSubscriber;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.organization.JiuzhengRecordInfo;
import com.solrevik.doctor.utils.ConstantsUtils;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

import rx.Observable;

public class VisitingRecordView extends LinearLayout implements XRecyclerView.LoadingListener {
    Handler refreshHandler = new Handler();
    /**
     * Runs 200 ms after an empty later page to clear no-more, so pull-up can load again.
     */
    Runnable finishRefreshTask = new Runnable() {
        @Override
        public void run() {
            listView.setNoMore(false);
        }
    };
    SchedulingApi schedulingApi;
    private Activity activity;//上下文
    private View contentView;//布局文件
    private XRecyclerView listView;
    private View emptyView;
    private JiuzhengRecordAdapter adapter;
    /**
     * Page currently requested; 1 selects first-page handling in the callback.
     */
    private int pageNo = 1;

    public VisitingRecordView(final Activity context) {
        super(context);
        this.activity = context;
        contentView = activity.getLayoutInflater().inflate(R.layout.waiting_order_layout, null);
        schedulingApi = RetrofitWrapper.getInstance().getRetrofitTemp(SchedulingApi.class, "https://service.example");
        emptyView = contentView.findViewById(R.id.empty_view);
        listView = (XRecyclerView) contentView.findViewById(R.id.dingdan_listview);
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        listView.setHasFixedSize(true);
        listView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        listView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        listView.setArrowImageView(R.drawable.xlistview_arrow);
        listView.setLoadingListener(this);
        adapter = new JiuzhengRecordAdapter(activity);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                // The record's path is passed as the web-view URL, together with a fixed title.
                JiuzhengRecordInfo info = (JiuzhengRecordInfo) o;
                Intent intent = new Intent();
                intent.setClass(activity, HtmlViewActivity.class);
                intent.putExtra("title", "初诊详情");
                intent.putExtra("webviewurl", info.getPath());
                activity.startActivity(intent);
            }
        });
    }

    public View getContentView() {
        return contentView;
    }

    public void refresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request, so rows from earlier pages never mix with the
        // new page 1.
        pageNo = 1;
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        loadVisitingRecords();
    }

    @Override
    public void onLoadMore() {
        // For example, going from page 1 to 2 to 3 on successive pull-ups.
        pageNo++;
        loadVisitingRecords();
    }

    private void loadVisitingRecords() {

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("patientId", activity.getIntent().getStringExtra("id"));
        map.put("pageNo", pageNo);
        map.put("pageSize", ConstantsUtils.LIST_PAGE_SIZE);

        // The response is mapped to a plain list of JiuzhengRecordInfo, which showRecords receives
        // directly.
        Observable observable = schedulingApi.VisitingRecord(map).map(new HttpResultFunc<List<JiuzhengRecordInfo>>());

        RetrofitWrapper.getInstance().toSubscribe(observable, new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                showRecords((List) o);
            }

            public void showRecords(List<JiuzhengRecordInfo> list) {
                // Page 1 ends the pull-down indicator; later pages end the load-more footer.
                if (pageNo == 1) {
                    listView.refreshComplete();
                } else {
                    listView.loadMoreComplete();
                }

                // Hidden first, so a successful load clears an earlier empty state.
                emptyView.setVisibility(View.GONE);

                // A null or empty list on page 1 shows the empty view. On a later page it sets
                // no-more, which finishRefreshTask resets after 200 ms.
                if (list == null || list.size() <= 0) {
                    if (pageNo == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setNoMore(true);
                        refreshHandler.postDelayed(finishRefreshTask, 200);
                    }
                } else {
                    adapter.addItems(list);
                }

                adapter.notifyDataSetChanged();
            }
        }, getContext()));
    }
}
