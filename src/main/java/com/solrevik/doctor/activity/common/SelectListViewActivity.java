/*
 * Lets the user choose from a list fetched from the server. With from 1 it loads doctor positions;
 * otherwise it loads the departments of the hostid extra, or of the user's hospital when that
 * extra is empty. Without a common_model extra it is a single choice: tapping a row returns that
 * row's name and closes the screen. With the extra, taps toggle rows in and out of that list,
 * selected rows show a tick, and the right button returns the list under "data". Both the click
 * handler and the adapter find selected rows through indexOfSelected, which compares names only.
 */
package com.solrevik.doctor.activity.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.common.BasicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职称（from 1）或科室（from 2，hostid 为机构 id）。
 * 带 common_model（已选列表）时可多选，完成后以 data 返回；否则点选一项以 name 返回
 */
public class SelectListViewActivity extends BaseRequestActivity implements View.OnClickListener {

    RecyclerView mRecyclerView;
    SelectAdapter adapter;
    int from = 1;
    /**
     * Null means single-choice mode. Otherwise this is the working selection: it is edited in
     * place and returned as it stands.
     */
    ArrayList<BasicInfo> selected;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reyclerview;
    }

    @Override
    public void initView() {
        from = getIntent().getIntExtra("from", 1);
        selected = getIntent().getParcelableArrayListExtra("common_model");
        setToolbarTitle(from == 1 ? "选择职称" : "选择科室");
        setBackIvStyle(false);
        // The "完成" button is shown only in multi-select mode, because single choice finishes on
        // the tap itself.
        if (selected != null) {
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setText("完成");
            mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ViewHelper.setVerticalLayout(this, mRecyclerView);
        ViewHelper.addGrayDivider(this, mRecyclerView);
        adapter = new SelectAdapter(R.layout.adapter_select);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BasicInfo info = adapter.getItem(position);
                // Single choice: the name is the whole result, and the row object itself is not
                // returned.
                if (selected == null) {
                    Intent intent = new Intent();
                    intent.putExtra("name", info.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Toggle, traced: if selected holds an item named "Surgery", tapping Surgery
                    // finds index 0 and removes it; tapping it again finds -1 and appends the
                    // tapped item. The rebind then updates the ticks.
                    int index = indexOfSelected(info);
                    if (index > -1) {
                        selected.remove(index);
                    } else {
                        selected.add(info);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        getTask();
    }

    @Override
    public void getTask() {
        FragmentMeApi meApi = (FragmentMeApi) api;
        String hostId = getIntent().getStringExtra("hostid");
        // The hostid extra is read on every call. An empty or missing value falls back to the
        // hospital stored in the session.
        subscribeData(from == 1 ? meApi.getDoctorPositionList(UserSession.getUserToken(this))
                        : meApi.getDeptList(TextUtils.isEmpty(hostId) ? UserSession.getHospitalId(this) : hostId, UserSession.getUserToken(this)),
                new SubscribeBefore(this, new SubscriberOnNextListener<List<BasicInfo>>() {
                    @Override
                    public void onNext(List<BasicInfo> list) {
                        // The adapter is cleared before adding so a repeated load does not
                        // duplicate rows. A null list leaves the adapter empty.
                        adapter.clearAll();
                        if (list != null) {
                            adapter.addItems(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * Returns the position of the first selected item whose name equals the given one, or -1.
     * TextUtils.equals treats two null names as equal. Callers must make sure selected is not
     * null.
     */
    private int indexOfSelected(BasicInfo info) {
        for (int i = 0; i < selected.size(); i++) {
            if (TextUtils.equals(selected.get(i).getName(), info.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the right button calls this. It returns the selection including every toggle made on
     * this screen.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("data", selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentMeApi.class;
    }

    class SelectAdapter extends RecyclerAdapter<BasicInfo> {

        public SelectAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void onBindData(RecyclerViewHolder holder, int position, BasicInfo item) {
            // This screen shares a row layout with other screens, so the card and title parts are
            // hidden and only the name and tick remain.
            holder.findViewById(R.id.cardView).setVisibility(View.GONE);
            holder.findViewById(R.id.tv_title).setVisibility(View.GONE);
            ((TextView) holder.findViewById(R.id.tv_name)).setText(item.getName());
            // The null check comes first because indexOfSelected cannot run in single-choice mode.
            holder.findViewById(R.id.iv_select).setVisibility(selected != null && indexOfSelected(item) > -1 ? View.VISIBLE : View.GONE);
        }
    }
}
