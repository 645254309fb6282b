/*
 * Lets the user pick managers from the hospital's list and submit them. initView builds the
 * recycler and adapter, then calls getTask to fetch the list. initAction wires the toolbar right
 * button and row taps to that adapter, so initView must run first. Query results replace the
 * adapter's contents through refreshAdapter. The confirm button calls addManagers, which sends the
 * adapter's selected-id string with the user token and, on success, sets RESULT_OK and closes the
 * screen.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.organization.health.data.ManagerItem;
import com.solrevik.doctor.adapter.GuangjiaKehuAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

import rx.functions.Action0;

public class TianjiaGuangjiaActivity extends BaseRequestActivity implements View.OnClickListener {
    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    GuangjiaKehuAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tianjia_guangjia;
    }


    @Override
    public void initView() {
        setToolbarTitle("添加管家");
        setBackIvStyle(false);
        // Created here because addManagers' before-subscribe action shows it, so it must exist
        // before any submit.
        loadingDialog = new LoadingDialog(this);
        setupRecyclerView();

        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("确认添加");
        mRightButton.setTextColor(getResources().getColor(R.color.left_button_color));

        // The list loads once during view setup, and its result arrives in refreshAdapter.
        getTask();
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row tap only passes the position to resetCheck, and what gets submitted later
                // is whatever getSelectIds returns.
                adapter.resetCheck(position);
            }
        });
    }

    private void addManagers() {
        // TextUtils.isEmpty is true for both null and "", so either case shows a prompt and sends
        // no request.
        if (TextUtils.isEmpty(adapter.getSelectIds())){
            ToastUtils.showShort(this, "请选择管家!");
            return;
        }
        // getSelectIds is read a second time for the request, so the adapter's selection must not
        // change between the check and this call.
        subscribeData(((HealthApi) api).manageOpens(adapter.getSelectIds(),
                        UserSession.getUserToken(this)),
                new SubscribeBefore<HttpRequestResult>(this,
                        new SubscriberOnNextListener<HttpRequestResult>() {
                            @Override
                            public void onNext(HttpRequestResult result) {
                                ToastUtils.showShort(TianjiaGuangjiaActivity.this, "添加成功");
                                // The caller only sees RESULT_OK if it started this screen for a
                                // result, and finish follows so the screen closes after the toast.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }),
                new Action0() {
                    @Override
                    public void call() {
                        // This runs before the request subscribes, which is why loadingDialog must
                        // already be built in initView.
                        loadingDialog.show();
                    }
                });
    }

    @Override
    public void getTask() {
        subscribeData(((HealthApi) api).queryAllManagers(UserSession.getHospitalId(this),
                        UserSession.getUserToken(this)),
                new SubscribeBefore<List<ManagerItem>>(this,
                        new SubscriberOnNextListener<List<ManagerItem>>() {
                            @Override
                            public void onNext(List<ManagerItem> managerItems) {
                                refreshAdapter(managerItems);
                            }
                        })
        );
    }

    private void setupRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(this, R.color.edit_text_background_color), 1))
                .build());
        // Pull-to-refresh and load-more are both off, so the list changes only through getTask.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        adapter = new GuangjiaKehuAdapter(R.layout.tianjia_guangjia_adapter, true);
        mXRecyclerView.setAdapter(adapter);
    }

    private void refreshAdapter(List<ManagerItem> list) {
        // Clearing first means a repeated getTask replaces the rows rather than appending
        // duplicates.
        adapter.clearAll();
        adapter.addItems(list);
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a view with id save_button submits, and mRightButton is the view given this
            // listener, so its id must be save_button for the submit to fire. Any other id falls
            // through to the empty default.
            case R.id.save_button:
                //添加管家
                addManagers();
                break;
            default:
        }
    }
}
