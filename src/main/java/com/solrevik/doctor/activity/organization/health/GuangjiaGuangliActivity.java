/*
 * Lists the health managers of the current hospital and lets the user add, delete or toggle them.
 * initView builds the adapter, attaches swipe-drag handling to the list and loads it from
 * HealthApi using the session's hospital id and token. Deleting a row first checks the manager's
 * serving count: only a manager with an empty or "0" count is deleted on the server and then
 * removed from the adapter. The right button opens TianjiaGuangjiaActivity with request code 1,
 * and a RESULT_OK return reloads the whole list. updateCheckStatus sends a status change and
 * updates the adapter's check state only after the server call succeeds.
 */
package com.solrevik.doctor.activity.organization.health;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.organization.health.data.ManagerItem;
import com.solrevik.doctor.adapter.GuangjiaGuangliAdapter;
import com.solrevik.doctor.callback.SwipeTouchCallback;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.helper.DragHelper;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import java.util.List;

import rx.functions.Action0;

public class GuangjiaGuangliActivity extends BaseRequestActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    GuangjiaGuangliAdapter adapter;
    DragHelper dragHelper;
    DragHelper.Callback dragConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guangjia_guanli;
    }

    @Override
    public void initView() {
        setToolbarTitle("健康管家管理");
        setBackIvStyle(false);
        ViewHelper.setVerticalLayout(this, mRecyclerView);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("添加");
        mRightButton.setTextColor(ContextCompat.getColor(this, R.color.left_button_color));
        // Created before any request, because the delete and status requests pass an action that
        // shows it.
        loadingDialog = new LoadingDialog(this);
        // Created with null data; rows arrive through setNewData once the query returns.
        adapter = new GuangjiaGuangliAdapter(R.layout.activity_guangjiaguanli_item,null,this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on tv_del are handled and consumed; other child views return false.
                switch (view.getId()){
                    case R.id.tv_del:
                        // a manager who still serves customers cannot be deleted
                        if(!TextUtils.isEmpty( GuangjiaGuangliActivity.this.adapter.getItem(position).getServingCount())&&!"0".equals(GuangjiaGuangliActivity.this.adapter.getItem(position).getServingCount())){
                            Dialog dialog = DialogUtils.showSelectDialog(GuangjiaGuangliActivity.this, "删除管家", "尚有在服务中的客户，不可删除！", -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            if (dialog != null)
                                dialog.show();
                        }else {
                            // The account id is read now, while the position still points at this
                            // row.
                            deleteManager(position,GuangjiaGuangliActivity.this.adapter.getItem(position).getAccountId());
                        }
                        return true;
                }
                return false;
            }
        });
        // Swipe handling is tied to R.id.ll_draggable within each row.
        dragConfig = new SwipeTouchCallback(R.id.ll_draggable);

        dragHelper = new DragHelper(dragConfig);
        dragHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // The first load runs at the end of initView, after the adapter is attached.
        getTask();
    }

    @Override
    public void getTask() {
        subscribeData(((HealthApi) api).queryManagersList(UserSession.getHospitalId(this), UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener<List<ManagerItem>>() {
            @Override
            public void onNext(List<ManagerItem> o) {
                setManagers(o);
            }

            private void setManagers(List<ManagerItem> o) {
                // setNewData replaces the whole list, so a reload after adding shows the server's
                // current list instead of appending to it.
                adapter.setNewData(o);
            }
        }));
    }

    @Override
    public void initAction() {
        // onClick acts only when the view id is R.id.save_button; any other id does nothing.
        mRightButton.setOnClickListener(this);
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_button:
                Intent intent = new Intent(GuangjiaGuangliActivity.this, TianjiaGuangjiaActivity.class);
                startActivityForResult(intent,1);
                break;
            default:
                break;
        }
    }
    public void updateCheckStatus(final int position,String accountId, final boolean checked){
        // checked is sent as "1" for true and "0" for false.
        subscribeData(((HealthApi) api).changeStatus(accountId, checked ? "1" : "0", UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener<HttpRequestResult>() {
            @Override
            public void onNext(HttpRequestResult o) {
                onStatusChanged(o);
            }

            private void onStatusChanged(HttpRequestResult o) {
                // The adapter row is updated only in onNext, so a request that never reaches
                // onNext leaves the adapter's check state untouched.
                adapter.resetCheck(position, checked);
            }
        }),new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }
    private void deleteManager(final int position, String accountId) {
        subscribeData(((HealthApi) api).delete( accountId, UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener<HttpRequestResult>() {
            @Override
            public void onNext(HttpRequestResult o) {
                onDeleted(o);
            }

            private void onDeleted(HttpRequestResult o) {
                // Once the server confirms, the row is removed by the position captured at click
                // time.
                adapter.remove(position);
            }
        }),new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from request code 1 triggers a reload; other results keep the
        // current list.
        if(requestCode == 1 && resultCode == RESULT_OK){
            getTask();
        }
    }
}
