/*
 * Lists sales totals by category for today, this week or this month, chosen by the period code in
 * the arguments, and opens a detail screen for a chosen category. initView sets up the
 * pull-to-refresh list and calls loadData. loadData empties the adapter, requests
 * querySaleStatistics for the matching date range and turns the single response into seven typed
 * rows. The adapter holds this fragment as its ClientSelectListener. onClientSelected maps a row's
 * type to the detail screen's own type code and passes on the same period range.
 */
package com.solrevik.doctor.activity.organization.form;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.baobiao.XiaoShouBaoSelectActivity;
import com.solrevik.doctor.adapter.doctor.XiaoshoubaoListViewAdapter;
import com.solrevik.doctor.callback.ClientSelectListener;
import com.solrevik.doctor.data.doctor.ClintiXiaoshouInfo;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class FragmentXiaoshou extends RetrofitFragment implements ClientSelectListener, XRecyclerView.LoadingListener {

    @BindView(R.id.yuyue_recode_listview)
    XRecyclerView mUpdoorListView;
    private XiaoshoubaoListViewAdapter adapter;
    /**
     * Period code, where 0 means today, 1 means this week and any other value means this month. It
     * is 1 when the argument is absent.
     */
    int modelType;

    /**
     * Stores the code under "common_model", the key that initView reads back.
     */
    public static FragmentXiaoshou newInstance(int classType) {
        FragmentXiaoshou fragment = new FragmentXiaoshou();
        Bundle args = new Bundle();
        args.putInt("common_model", classType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        Bundle bundle = getArguments();
        modelType = bundle.getInt("common_model", 1);

        progressDialog = new LoadingDialog(getContext());
        mUpdoorListView.setHasFixedSize(true);
        mUpdoorListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mUpdoorListView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mUpdoorListView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        RecyclerDivider divider = new RecyclerDivider.DividerBuilder(getContext()).setPaint(ViewHelper.createDividerPaint
                (ResourceUtils.getColorCompat(getContext(), R.color.edit_text_background_color), 10)).build();
        mUpdoorListView.addItemDecoration(divider);
        // 设置下拉刷新

        mUpdoorListView.setArrowImageView(R.drawable.xlistview_arrow);
        mUpdoorListView.setPullRefreshEnabled(true);
        mUpdoorListView.setLoadingListener(this);
        // Only pull-to-refresh is active, which is why onLoadMore does nothing.
        mUpdoorListView.setLoadingMoreEnabled(false);
        // Passing this as the listener is how row selections reach onClientSelected.
        adapter = new XiaoshoubaoListViewAdapter(getActivity(), this);
        mUpdoorListView.setAdapter(adapter);

        loadData();
    }

    public void loadData() {
        // 清除数据并刷新
        adapter.clearAll();
        // Emptying the list before the request keeps stale rows from showing if the response is
        // null.
        adapter.notifyDataSetChanged();
        ArrayMap<String, Object> param = new ArrayMap<String, Object>();
        param.put("hospitalId", UserSession.getHospitalId(getContext()));
        param.put("classType", modelType);
        // The date range follows modelType. For example, code 1 sends the week's start and end
        // dates, and code 5 falls to the month branch.
        if (modelType == 0) {
            param.put("beginTime", DateUtils.getCurrentDate());
            param.put("endTime", DateUtils.getCurrentDate());
        } else if (modelType == 1) {
            param.put("beginTime", DateUtils.getWeekStartDate());
            param.put("endTime", DateUtils.getWeekEndDate());
        } else {
            param.put("beginTime", DateUtils.getMonthStartDate());
            param.put("endTime", DateUtils.getMonthEndDate());
        }
        subscribeData(((MedicalApi) retrofit).querySaleStatistics(param), new SubscribeBefore(this, new
                SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                handleInfo((ClintiXiaoshouInfo) object);
            }

            public void handleInfo(ClintiXiaoshouInfo info) {

                // Both indicators are stopped before the null check, so pull-to-refresh ends
                // whether data arrives or not.
                mUpdoorListView.refreshComplete();
                mUpdoorListView.loadMoreComplete();

                if (info == null) {
                    // A null response leaves the list empty after the earlier clearAll.
                    hideLoading();

                } else {
                    // Each row gets a type code and one sales figure. The doctor row is type 1 but
                    // is added last, so list order is 0, 2, 3, 4, 5, 6, 1. onClientSelected relies
                    // on these type codes.
                    List<ClintiXiaoshouInfo> item = new ArrayList<ClintiXiaoshouInfo>();
                    ClintiXiaoshouInfo info2 = new ClintiXiaoshouInfo();
                    info2.setType(0);
                    info2.setTemp(info.getSalesCn());
                    item.add(info2);

                    ClintiXiaoshouInfo info3 = new ClintiXiaoshouInfo();
                    info3.setType(2);
                    info3.setTemp(info.getSalesHealth());
                    item.add(info3);

                    ClintiXiaoshouInfo info4 = new ClintiXiaoshouInfo();
                    info4.setType(3);
                    info4.setTemp(info.getSalesWest());
                    item.add(info4);

                    ClintiXiaoshouInfo info5 = new ClintiXiaoshouInfo();
                    info5.setType(4);
                    info5.setTemp(info.getSalesCp());
                    item.add(info5);

                    ClintiXiaoshouInfo info6 = new ClintiXiaoshouInfo();
                    info6.setType(5);
                    info6.setTemp(info.getSalesStuff());
                    item.add(info6);

                    ClintiXiaoshouInfo info7 = new ClintiXiaoshouInfo();
                    info7.setType(6);
                    info7.setTemp(info.getSalesServe());
                    item.add(info7);

                    ClintiXiaoshouInfo info8 = new ClintiXiaoshouInfo();
                    info8.setType(1);
                    info8.setTemp(info.getSalesDoctor());
                    item.add(info8);
                    adapter.addItems(item);
                    adapter.notifyDataSetChanged();
                }

            }
        }));
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_form_xiaoshou;
    }

    @Override
    public Class<?> getServiceClass() {
        return MedicalApi.class;
    }

    @Override
    public void onRefresh() {
        loadData();
    }


    @Override
    public void onLoadMore() {

    }

    /**
     * Translates the row type into the detail screen's "type" extra. For example, row type 2 sends
     * 6 and row type 0 sends 2. A type outside 0–6 puts no "type" extra.
     */
    @Override
    public void onClientSelected(ClintiXiaoshouInfo info) {
        Intent intent = new Intent(getContext(), XiaoShouBaoSelectActivity.class);
        if (info.getType() == 0) intent.putExtra("type", 2);
        else if (info.getType() == 1) intent.putExtra("type", 4);
        else if (info.getType() == 2) intent.putExtra("type", 6);
        else if (info.getType() == 3) intent.putExtra("type", 0);
        else if (info.getType() == 4) intent.putExtra("type", 1);
        else if (info.getType() == 5) intent.putExtra("type", 5);
        else if (info.getType() == 6) intent.putExtra("type", 3);
        // The dates are computed again at selection time with the same rule as loadData, not
        // stored from the request.
        if (modelType == 0) {
            intent.putExtra("start", DateUtils.getCurrentDate());
            intent.putExtra("end", DateUtils.getCurrentDate());
        } else if (modelType == 1) {
            intent.putExtra("start", DateUtils.getWeekStartDate());
            intent.putExtra("end", DateUtils.getWeekEndDate());
        } else {
            intent.putExtra("start", DateUtils.getMonthStartDate());
            intent.putExtra("end", DateUtils.getMonthEndDate());
        }
        // The raw period code is also passed as "from".
        intent.putExtra("from", modelType);

        getContext().startActivity(intent);
    }
}
