/*
 * A list panel that pages a patient's visit entries from the server into a JiuzhengDataAdapter and
 * opens AddJiuzhengActivity when an entry is tapped. refresh() and pull-down reset to page 1 and
 * clear the list, while pull-up increments pageNo and appends. Both paths go through
 * loadPatientVisits. Its callback reads the shared pageNo to decide which indicator to end and
 * whether to show the empty view or the no-more state. Callers add getContentView() to their
 * layout and should set the patient name and image before taps, because the click handler reads
 * them at that moment.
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
import com.solrevik.doctor.activity.organization.message.AddJiuzhengActivity;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.organization.JiuzhengRecordInfo;
import com.solrevik.doctor.utils.ConstantsUtils;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import rx.Observable;

public class PatientVisitView extends LinearLayout implements XRecyclerView.LoadingListener {
    Handler refreshHandler = new Handler();
    /**
     * Runs 200 ms after an empty later page to clear the no-more state, so pull-up loading can be
     * tried again.
     */
    Runnable finishRefreshTask = new Runnable() {
        @Override
        public void run() {
            listView.setNoMore(false);
        }
    };
    /**
     * Not shown in this panel; only forwarded to the opened screen when an entry is tapped.
     */
    String patientName, imageUrl;
    SchedulingApi schedulingApi;
    private Activity activity;//上下文
    private View contentView;//布局文件
    private XRecyclerView listView;
    private View emptyView;
    private JiuzhengDataAdapter adapter;
    /**
     * Page currently requested; 1 marks a first-page load and selects refresh-style handling in
     * the response callback.
     */
    private int pageNo = 1;

    public PatientVisitView(final Activity context) {
        super(context);
        this.activity = context;

        // Inflated without a parent, so nothing appears until the caller attaches
        // getContentView().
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

        adapter = new JiuzhengDataAdapter(context);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                // The opened screen receives the entry's id, patient id, type and content, along
                // with the name and image last set on this panel.
                JiuzhengRecordInfo.data info = (JiuzhengRecordInfo.data) o;
                Intent intent = new Intent(activity, AddJiuzhengActivity.class);
                intent.putExtra("id", info.getId());
                intent.putExtra("patientId", info.getPatientId());
                intent.putExtra("type", info.getType());
                intent.putExtra("name", patientName);
                intent.putExtra("image", imageUrl);
                intent.putExtra("content", info.getContent());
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
        // Clearing and notifying before the request empties the list at once, so old rows are not
        // shown while page 1 loads.
        pageNo = 1;
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        loadPatientVisits();
    }

    @Override
    public void onLoadMore() {
        // For example, after a refresh pageNo is 1; the first pull-up requests page 2 and the next
        // one page 3.
        pageNo++;
        loadPatientVisits();
    }

    private void loadPatientVisits() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The patient id is read from the host activity's intent extra "id" on every request.
        map.put("patientId", activity.getIntent().getStringExtra("id"));
        map.put("pageNo", pageNo);
        map.put("pageSize", ConstantsUtils.LIST_PAGE_SIZE);

        Observable observable = schedulingApi.patientVisitList(map).map(new HttpResultFunc<JiuzhengRecordInfo>());

        RetrofitWrapper.getInstance().toSubscribe(observable, new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                onVisitsLoaded((JiuzhengRecordInfo) o);
            }

            public void onVisitsLoaded(JiuzhengRecordInfo info) {
                // Page 1 ends the pull-down indicator; any other page ends the load-more footer.
                if (pageNo == 1) {
                    listView.refreshComplete();
                } else {
                    listView.loadMoreComplete();
                }

                // Hidden first and shown again only for an empty first page, so a successful load
                // removes an earlier empty state.
                emptyView.setVisibility(View.GONE);

                // A null response, a null list or zero entries all count as empty. On page 1 that
                // shows the empty view. On a later page, such as page 3, it marks no more data and
                // finishRefreshTask clears that mark 200 ms later.
                if (info == null || info.data == null || info.data.size() <= 0) {

                    if (pageNo == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setNoMore(true);
                        refreshHandler.postDelayed(finishRefreshTask, 200);
                    }
                } else {
                    adapter.addItems(info.data);
                }

                adapter.notifyDataSetChanged();
            }
        }, getContext()));
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
