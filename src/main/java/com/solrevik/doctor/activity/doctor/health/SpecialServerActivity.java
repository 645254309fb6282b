/*
 * Shows the list of special services for the id passed in the "PID" extra, lets the user delete a
 * row or open AddSpecialServerActivity to add one, and hands the first remaining item back to the
 * caller on the way out. initView builds the list and calls getTask, which fetches the services
 * through HealthApi and replaces the adapter data. A successful add (request code 1 with
 * RESULT_OK) calls getTask again. The toolbar back text always returns a result, while the
 * hardware back key does so only when the "from_jpush" extra is true.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.organization.health.data.SpecialServer;
import com.solrevik.doctor.adapter.SpecialServerAdapter;
import com.solrevik.doctor.callback.SwipeTouchCallback;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.helper.DragHelper;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 特色服务
 *
 */

public class SpecialServerActivity extends BaseRequestActivity implements Action1<View>{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Starts with null data and shows emptyView until getTask delivers rows; removals in
     * deleteService2 act on it directly.
     */
    SpecialServerAdapter adapter;
    View emptyView;
    /**
     * Read once in initView and only forwarded to the add screen; getTask reads the extra again
     * itself.
     */
    String pid;
    /**
     * Holds the last non-null list from the server; the back handler uses it only to decide
     * whether to attach the first adapter item.
     */
    List<SpecialServer> serverList;
    DragHelper.Callback dragCallback;
    DragHelper dragHelper;
    @Override
    public int getLayoutId() {
        return R.layout.activity_special_server;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        setToolbarTitle("特色服务");
        // Must exist before any delete, because the Action0 in deleteService2 shows it when the
        // request starts.
        loadingDialog = new LoadingDialog(this);
        pid = getIntent().getStringExtra("PID");
        mRightButton.setText("新增");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ContextCompat.getColor(this, R.color.left_button_color));
        // Inflated without a parent and handed to the adapter, which displays it whenever the data
        // is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.activity_special_server_empty, null);
        ViewHelper.setVerticalLayout(this, mRecyclerView);
        ViewHelper.addGrayDivider(this, mRecyclerView);
        adapter = new SpecialServerAdapter(R.layout.activity_health_manage_setting_adapter, null);
        // Swipe and drag handling is tied to the R.id.ll_draggable view inside each row.
        dragCallback = new SwipeTouchCallback(R.id.ll_draggable);
        dragHelper = new DragHelper(dragCallback);
        dragHelper.attachToRecyclerView(mRecyclerView);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        // Runs after setAdapter so the response fills the adapter that is already attached.
        getTask();
        resetBackClick();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getTask() {
        subscribeData(((HealthApi) api).queryServiceList(UserSession.getCurrentUser(this),
                getIntent().getStringExtra("PID"), UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object data) {
                handleServerList((List) data);
            }

            public void handleServerList(List<SpecialServer> list) {
                // A null response keeps the current rows and serverList; an empty list replaces
                // them and brings up emptyView.
                if (list != null) {
                    serverList = list;
                    adapter.setNewData(list);
                }
            }
        }));
    }

    /**
     * The row is removed only in onNext, after the server delete returns, so a failed request
     * leaves the row in place. The Action0 passed last shows the loading dialog for the request.
     * The item is captured at click time and located again when the response arrives.
     */
    private void deleteService2(final int position) {
        final SpecialServer item = adapter.getItem(position);
        subscribeData(((HealthApi) api).deleteService(item.getId(), UserSession.getUserToken(this))
        , new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                    // Matching by the captured object rather than by the clicked position keeps
                    // the right row even if rows shifted while the request was running; if the
                    // object is gone, nothing is removed.
                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) {
                        adapter.remove(index);
                    }
        }}), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public void initAction() {
        // Debounced clicks on the right button arrive in call(View).
        ClickHelper.bindDebouncedClicks(this, mRightButton);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete view consumes the click; any other child id returns false.
                switch (view.getId()) {
                    case R.id.tv_del:
                        deleteService2(position);
                        return true;
                }
                return false;
            }
        });
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launching intent as the result, so the caller gets its own extras
                // back plus "common_model" when a row exists.
                Intent intent = getIntent();
                if (serverList != null && serverList.size() > 0) {
                    intent.putExtra("common_model", adapter.getItem(0));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // All three conditions must hold; any other key, or a launch without "from_jpush", falls
        // through to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && getIntent() != null && getIntent().getBooleanExtra("from_jpush", false)){
            Intent intent = getIntent();
            if (adapter.getItemCount() > 0)
            intent.putExtra("common_model", adapter.getItem(0));
            setResult(RESULT_OK, intent);
            finish();
            result = true;
        }else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void call(View v) {
        switch (v.getId()) {
            // Only save_button is acted on; any other id does nothing.
            case R.id.save_button:
                Intent intent = new Intent(this, AddSpecialServerActivity.class);
                intent.putExtra("PID", pid);
                // Request code 1 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled add or any other request code leaves the list untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getTask();
        }
    }

    @Override
    public Class<?> getApiClass() {
        // Tells the base class which Retrofit interface to build as api, which the HealthApi casts
        // in this class depend on.
        return HealthApi.class;
    }
}
