/*
 * Shows a pull-to-refresh list of sent free messages, with a right-hand toolbar button that opens
 * FreeMessageSendActivity. initView sets up the toolbar, the XRecyclerView and its
 * FreeMessageListViewAdapter. initAction then attaches this activity as the button's click
 * listener, so the button only navigates after both have run.
 */
package com.solrevik.doctor.activity.organization.message;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.FreeMessageListViewAdapter;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

public class FreeMessageActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private FreeMessageListViewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.qcode_manager_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("发送记录");
        setBackIvStyle(false);

        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setText("发送短信");


        recyclerView = (XRecyclerView) findViewById(R.id.erweima_listview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws a one-pixel divider between rows, using the back_interept color.
        recyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this).setColor(ResourceUtils.getColorCompat(this, R.color.back_interept)).setSize(1).build());
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        recyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        recyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        // Sends pull-to-refresh and load-more gestures to this activity's onRefresh and
        // onLoadMore.
        recyclerView.setLoadingListener(this);
        adapter = new FreeMessageListViewAdapter(R.layout.free_message_item_layout);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    public void initAction() {
        // mRightButton reports to onClick, which filters by view id.
        mRightButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only a view whose id is R.id.save_button opens FreeMessageSendActivity; clicks from any
        // other id match no case and do nothing.
        switch (v.getId()) {
            case R.id.save_button:
                ActivityNavigator.startActivity(this, FreeMessageSendActivity.class);
                break;
        }

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
