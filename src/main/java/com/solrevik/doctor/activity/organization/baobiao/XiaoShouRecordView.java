/*
 * Shows a sales report panel for one clinic, with two tabs sharing one header that holds the date
 * range, three totals and the tab labels. The inflated layout has one XRecyclerView per tab, and
 * only the current tab's list is visible and carries the header. refresh is reached from
 * setClinicId, the search button, onRefresh and TabClickListener. It moves the header to the
 * current tab's adapter, empties that adapter and calls loadData. The orgXiaoShouInfo response
 * puts totals in its first entry and rows in the rest, and clicking a row opens
 * XiaoShouyaoActivity with that row's name and the clinic id.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpResultFunc;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.ProgressSubscriber;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.adapter.doctor.OrderKListViewAdapter;
import com.solrevik.doctor.adapter.doctor.TaskListViewAdapter;
import com.solrevik.doctor.data.doctor.OrgXiaoshouInfo;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class XiaoShouRecordView extends LinearLayout implements View.OnClickListener,
        RecyclerAdapter.OnItemClickListener, XRecyclerView.LoadingListener {
    /**
     * Rows of the last tab-0 response, held as a subList view of the response list without its
     * totals entry. It is null until the first such response, and the row click handler reads it.
     */
    List<OrgXiaoshouInfo> dataList;

    private String clinicId;
    private int classType = 0;

    /**
     * 0 shows the order list and any other value shows the task list; only TabClickListener
     * changes it.
     */
    int currentTab = 0;

    private Activity activity;
    private View rootView;
    MedicalApi api;
    private XRecyclerView orderRecyclerView;
    private XRecyclerView taskRecyclerView;

    View headerView;
    private RelativeLayout headerLayout;

    private Button searchButton;
    private TextView beginDateText;
    private TextView endDateText;
    private TextView mxText;
    private TextView costText;
    private TextView profitText;
    private TextView tab1Text;
    private TextView tab2Text;
    private OrderKListViewAdapter orderAdapter;
    private TaskListViewAdapter taskAdapter;

    public XiaoShouRecordView(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        this.classType = type;
        rootView = inflater.inflate(R.layout.tab_view_xiaoshou_record, null);
        api = RetrofitWrapper.getInstance().getRetrofitTemp(MedicalApi.class, "http://server.example");
        orderRecyclerView = (XRecyclerView) rootView.findViewById(R.id.yuyue_recode_listview);
        taskRecyclerView = (XRecyclerView) rootView.findViewById(R.id.yuyue1_recode_listview);

        orderRecyclerView.setPullRefreshEnabled(true);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        orderRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        orderRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        orderRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(getContext())
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(getContext(), R.color.edit_text_background_color), 1))
                .build());
        orderRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        orderRecyclerView.setLoadingListener(this);
        orderRecyclerView.setLoadingMoreEnabled(true);
        // The last call wins, so pull-to-refresh is off on both lists. Both lists use this view as
        // their loading listener, so either list's callbacks reach the same onRefresh.
        orderRecyclerView.setPullRefreshEnabled(false);

        taskRecyclerView.setPullRefreshEnabled(true);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        taskRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        taskRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        taskRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        taskRecyclerView.setLoadingListener(this);
        taskRecyclerView.setLoadingMoreEnabled(true);
        taskRecyclerView.setPullRefreshEnabled(false);
        taskRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(getContext())
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(getContext(), R.color.edit_text_background_color), 1))
                .build());

        // One header instance serves both tabs. A view can have only one parent at a time, which
        // is why refresh strips headers from both adapters before adding this one to the current
        // tab's adapter.
        headerView = inflater.inflate(R.layout.xiaoshouheadview, null, false);
        ((NestedScrollView) headerView.findViewById(R.id.scrollView)).setNestedScrollingEnabled(false);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.kkkkkk);
        searchButton = (Button) headerView.findViewById(R.id.searchbutton);
        beginDateText = (TextView) headerView.findViewById(R.id.ksdasdas);
        endDateText = (TextView) headerView.findViewById(R.id.kfdsfefefs);
        mxText = (TextView) headerView.findViewById(R.id.kk1);
        costText = (TextView) headerView.findViewById(R.id.kk2);
        profitText = (TextView) headerView.findViewById(R.id.kk3);

        tab1Text = (TextView) headerView.findViewById(R.id.text1);
        tab2Text = (TextView) headerView.findViewById(R.id.text2);

        //加粗
        tab1Text.getPaint().setFakeBoldText(true);
        tab2Text.getPaint().setFakeBoldText(false);
        // The starting style matches what TabClickListener applies for index 0.
        tab1Text.setTextColor(getResources().getColor(R.color.left_button_color));
        tab2Text.setTextColor(getResources().getColor(R.color.black));


        tab1Text.setOnClickListener(new TabClickListener(0));
        tab2Text.setOnClickListener(new TabClickListener(1));

        orderAdapter = new OrderKListViewAdapter(activity);
        taskAdapter = new TaskListViewAdapter(activity);
        // Looks up dataList at the position the adapter reports, so it depends on a tab-0 response
        // having set dataList. The intent carries the row name as "type" and the clinic id as
        // "id".
        orderAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                Intent intent = new Intent(activity, XiaoShouyaoActivity.class);
                intent.putExtra("type", dataList.get(position).getName());
                intent.putExtra("id", clinicId);
                activity.startActivity(intent);
            }
        });

        orderRecyclerView.setAdapter(orderAdapter);
        taskRecyclerView.setAdapter(taskAdapter);

        // currentTab is still 0 from its initializer here, so the first branch always runs; the
        // other branch mirrors what refresh does for tab 1.
        if (currentTab == 0) {
            orderAdapter.addHeaderView(headerView);
            orderRecyclerView.setVisibility(View.VISIBLE);
            taskRecyclerView.setVisibility(View.GONE);
        } else {
            taskAdapter.addHeaderView(headerView);
            orderRecyclerView.setVisibility(View.GONE);
            taskRecyclerView.setVisibility(View.VISIBLE);
        }


        beginDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Setting the id reloads at once; until this is called, clinicId is null and is sent that way.
     */
    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
        refresh();
    }

    // Only toggles the date range header, not this view itself
    @Override
    public void setVisibility(int visibility) {
        headerLayout.setVisibility(visibility);
    }

    public View getContentView() {
        return rootView;
    }

    public void refresh() {
        // Example: after the second tab is clicked, currentTab is 1, so the order list is hidden
        // and headers are removed from both adapters. The header is then added to taskAdapter and
        // its items are cleared before loading. Removing the header from the target adapter too
        // keeps repeated refreshes from adding it twice.
        if (currentTab == 0) {
            orderRecyclerView.setVisibility(View.VISIBLE);
            taskRecyclerView.setVisibility(View.GONE);
            taskAdapter.removeAllHeaderView();
            orderAdapter.removeAllHeaderView();
            orderAdapter.addHeaderView(headerView);
            orderAdapter.clearAll();
            orderAdapter.notifyDataSetChanged();
        } else {
            orderRecyclerView.setVisibility(View.GONE);
            taskRecyclerView.setVisibility(View.VISIBLE);
            orderAdapter.removeAllHeaderView();
            taskAdapter.removeAllHeaderView();
            taskAdapter.addHeaderView(headerView);
            taskAdapter.clearAll();
            taskAdapter.notifyDataSetChanged();
        }
        loadData();
    }

    private void loadData() {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("clinicId", this.clinicId);
        // currentTab is not sent, so both tabs make the same request. Here too 0, 1 and 2 pass
        // through unchanged, and any other classType becomes 3 plus the two dates from the header
        // text.
        if (classType == 0) {
            params.put("classType", 0);
        } else if (classType == 1) {
            params.put("classType", 1);
        } else if (classType == 2) {
            params.put("classType", 2);
        } else {
            params.put("classType", 3);
            params.put("endDate", endDateText.getText().toString());
            params.put("beginDate", beginDateText.getText().toString());
        }
        Observable<List<OrgXiaoshouInfo>> datas = api.orgXiaoShouInfo(params).map(new HttpResultFunc<>());
        RetrofitWrapper.getInstance().toSubscribe(datas, new ProgressSubscriber<List<OrgXiaoshouInfo>>(new SubscriberOnNextListener<List<OrgXiaoshouInfo>>() {
            @Override
            public void onNext(List<OrgXiaoshouInfo> info) {
                bindList(info);
            }
            public void bindList(List<OrgXiaoshouInfo> list) {
                // All four states are completed on both lists, whichever list is visible, so
                // neither list is left showing an indicator.
                orderRecyclerView.refreshComplete();
                orderRecyclerView.loadMoreComplete();
                taskRecyclerView.refreshComplete();
                taskRecyclerView.loadMoreComplete();
                // A null or empty response leaves the totals showing their previous values, and
                // leaves the list empty because refresh already cleared it.
                if (list != null && list.size() > 0) {
                    if (currentTab == 0) {
                        // The first entry carries the totals, the rest are the rows
                        mxText.setText(list.get(0).getMx());
                        costText.setText(list.get(0).getCost());
                        profitText.setText(list.get(0).getProfit());
                        // Example: a response of 4 entries sets the totals from entry 0 and gives
                        // dataList entries 1 to 3, that is three rows. A single-entry response
                        // sets the totals and gives an empty dataList.
                        dataList = list.subList(1, list.size());
                        orderAdapter.addItems(dataList);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        // When tab 1 is current the response is not bound: the totals stay as they
                        // were and the task adapter only receives a new empty list.
                        taskAdapter.addItems(new ArrayList<>());
                        taskAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, this.getContext()));
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Does nothing, so a load-more request fetches no further page.
     */
    @Override
    public void onLoadMore() {
    }


    @Override
    public void onClick(View v) {
        // Both date fields open the picker with request code 2, and the "int" extra is 1 for the
        // begin date and 2 for the end date. The result goes to the host activity, and dates come
        // back only through setBeginDate and setEndDate.
        Intent intent = new Intent(activity, CustomDatePickerActivity.class);
        switch (v.getId()) {
            case R.id.ksdasdas:
                intent.putExtra("int", 1);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.kfdsfefefs:
                intent.putExtra("int", 2);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.searchbutton:
                // Both dates are required before any reload, whatever the classType. When both are
                // empty, only the begin-date toast shows.
                if (TextUtils.isEmpty(beginDateText.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请选择开始日期");
                } else if (TextUtils.isEmpty(endDateText.getText().toString())) {
                    ToastUtils.showShort(getContext(), "请选择结束日期");
                } else {
                    refresh();
                }
                break;
        }
    }

    /**
     * Only updates the text; the next loadData reads it from there.
     */
    public void setBeginDate(String beginDate) {
        beginDateText.setText(beginDate);
    }

    public void setEndDate(String endDate) {
        endDateText.setText(endDate);
    }

    /**
     * Restyles the two labels, then stores its index as currentTab and calls refresh, which moves
     * the header and reloads. Clicking the tab that is already selected still reloads.
     */
    public class TabClickListener implements View.OnClickListener {

        private int tabIndex = 0;

        public TabClickListener(int index) {
            this.tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            if (tabIndex == 0) {
                tab1Text.getPaint().setFakeBoldText(true);
                tab2Text.getPaint().setFakeBoldText(false);
                tab1Text.setTextColor(getResources().getColor(R.color.left_button_color));
                tab2Text.setTextColor(getResources().getColor(R.color.black));
            } else if (tabIndex == 1) {
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(true);
                tab1Text.setTextColor(getResources().getColor(R.color.black));
                tab2Text.setTextColor(getResources().getColor(R.color.left_button_color));
            }
            // Only indexes 0 and 1 are created here. Any other index would skip the restyling but
            // still be stored, and refresh treats every nonzero value as the task tab.
            currentTab = tabIndex;
            refresh();
        }
    }
}
