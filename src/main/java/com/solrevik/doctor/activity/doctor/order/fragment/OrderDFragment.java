/*
 * Shows one page-by-page list of a doctor's orders for a single status taken from the fragment
 * arguments, and lets the doctor act on each order. Pull-to-refresh and load-more set pageIndex
 * and call onLazyLoad, which sends a list request whose result handleList either replaces or
 * extends the adapter rows. Row buttons, chosen by doctorStatus, either dial the customer or call
 * updateOrderStatus. A successful update removes the row and, 300 ms later, asks an
 * OrderDManageActivity host to reload all its fragments.
 */
package com.solrevik.doctor.activity.doctor.order.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.common.util.view.ViewStateHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.order.OrderDDetailActivity;
import com.solrevik.doctor.activity.doctor.order.OrderDManageActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.OrderDListAdapter;
import com.solrevik.doctor.activity.doctor.order.bean.OrderEntity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.utils.ConstantsUtils;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implementing Action1 lets this fragment be passed as an RxJava callback; call casts its argument
 * to View, so any other type throws ClassCastException, and then forwards to onViewLaidOut, which
 * is empty.
 */
public class OrderDFragment extends RetrofitFragment implements Action1 {
    @Override
    public void call(Object o) {
        onViewLaidOut((View) o);
    }

    /**
     * Set from the "key" argument in initView; it picks the list query, the adapter's row variant
     * and what each row button does, with cases 0, 1 and 2 handled below.
     */
    int doctorStatus;
    @BindView(R.id.recyclerView)
    XRecyclerView mXRecyclerView;
    OrderDListAdapter adapter;

    /**
     * Zero-based page number sent as pageNo; 0 also tells handleList to clear existing rows before
     * adding new ones.
     */
    int pageIndex = 0;
    /**
     * False when button 1 triggered the update, true for button 2; the success callback reads it
     * to choose the status-0 tip text.
     */
    boolean actionFlag;

    public OrderDFragment() {
        setUserVisibleHint(false);
    }

    /**
     * initView reads the value stored here and falls back to 1 if the argument is missing.
     */
    public static OrderDFragment newInstance(int key) {
        OrderDFragment fragment = new OrderDFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View parentView) {
        progressDialog = new LoadingDialog(getContext());
        doctorStatus = getArguments().getInt("key", 1);
        ViewHelper.setupRefreshStyle(mXRecyclerView);
        ViewStateHelper.showLoadingInFragment(this);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(getActivity())
                .setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(getActivity(), R.color.edit_text_background_color), 10))
                .build());
        adapter = new OrderDListAdapter(R.layout.fragment_order_adapter, doctorStatus);
        mXRecyclerView.setAdapter(adapter);
        // A doctorStatus outside 0–2 matches no case, so no status-specific message is passed.
        showToastRes(R.drawable.icon_medical_manage_no_order);
        switch (doctorStatus) {
            case 0:
                showToast("您暂无待接订单");
                break;
            case 1:
                showToast("您暂无进行中订单");
                break;
            case 2:
                showToast("您暂无已完成订单");
                break;

        }
        // Only status 0 loads in initView; the other statuses wait for a pull-to-refresh or a
        // later onLazyLoad call.
        if (doctorStatus == 0) {
            onLazyLoad();
        }
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes handleList clear the old rows instead of appending
                // duplicates.
                pageIndex = 0;
                onLazyLoad();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, so the request asks for the next
                // page.
                pageIndex++;
                onLazyLoad();
            }
        });
    }

    @Override
    public void onRequestResult(HttpRequestResult result) {
        mXRecyclerView.refreshComplete();
    }

    @Override
    public void onLazyLoad() {
        // The user id and token come from preferences and default to an empty string when they are
        // absent.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", PrefUtil.getString(getContext(), PrefKeys.CURRENT_USER, ""));
        params.put("doctorStatus", doctorStatus);
        params.put("pageNo", pageIndex);
        params.put("pageSize", ConstantsUtils.LIST_PAGE_SIZE);
        params.put("token", PrefUtil.getString(getContext(), PrefKeys.USER_TOKEN, ""));
        subscribeData(((MedicalApi) retrofit).getOrderList(params), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleList((List<OrderEntity>) o);
            }

            // Example: on page 0 with 5 orders, the old rows are cleared and the 5 are added; on
            // page 2 with 5 orders they are appended. An empty or null list on page 0 calls
            // hideLoading, while on a later page it only stops the refresh indicator.
            public void handleList(List<OrderEntity> list) {
                mXRecyclerView.refreshComplete();
                if (list != null && list.size() > 0) {
                    if (pageIndex == 0) adapter.clearAll();
                    adapter.addItems(list);
                    adapter.notifyDataSetChanged();
                } else {//获取列表为空 状态页面显示
                    if (pageIndex == 0) hideLoading();
                }
            }
        }));
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), OrderDDetailActivity.class);
                intent.putExtra("data", adapter.getItem(position).getData());
                intent.putExtra("", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        // Each button's tag holds its row's adapter position. For status 0, button 1 sends target
        // status 0; for statuses 1 and 2 it dials the phone number stored on that row's order.
        adapter.setButton1Listener(new ResultListener() {
            @Override
            public void onResult(Object o) {
                actionFlag = false;
                final View v = (View) o;
                switch (doctorStatus) {
                    case 0:
                        updateOrderStatus((int) v.getTag(), 0);
                        break;
                    case 1://联系用户
                        InstallationId.callPhone(getContext(), adapter.getItem((int) v.getTag()).getPhone());
                        break;
                    case 2://联系用户
                        InstallationId.callPhone(getContext(), adapter.getItem((int) v.getTag()).getPhone());
                        break;
                }

            }
        });
        // For status 0, button 2 sends target status 1, and for status 1 it sends status 2; for
        // status 2 it does nothing.
        adapter.setButton2Listener(new ResultListener() {
            @Override
            public void onResult(Object o) {
                actionFlag = true;
                final View v = (View) o;
                switch (doctorStatus) {
                    case 0:
                        updateOrderStatus((int) v.getTag(), 1);
                        break;
                    case 1://完成订单
                        updateOrderStatus((int) v.getTag(), 2);
                        break;
                }
            }
        });
    }

    /**
     * position is final because the success callback uses it to remove the row; type is the new
     * doctorStatus sent to the server.
     */
    private void updateOrderStatus(final int position, int type) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("", adapter.getItem(position).getId());
        params.put("doctorStatus", type);
        params.put("token", UserSession.getUserToken(getContext()));
        // The Action0 passed as the last argument shows progressDialog for this request.
        subscribeDataWith(((MedicalApi) retrofit).upDateOrderStatus(params), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                String tips = "";
                switch (doctorStatus) {
                    case 0:
                        tips = actionFlag ? "" : "";
                        break;
                    case 1:
                        tips = "";
                        break;
                }
                DialogUtils.showTipsDialog(OrderDFragment.this.getContext(), "", tips, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Removing by the captured position assumes the rows have not shifted since the
                // button was tapped.
                adapter.remove(position);
                // The 300 ms delay posts the reload after the row removal and tip dialog; the host
                // activity then reloads every tab, so the changed order shows up under its new
                // status.
                mXRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The instanceof check is also false when the fragment is detached and
                        // getActivity returns null, so no reload is attempted then.
                        if (getActivity() instanceof OrderDManageActivity)
                            ((OrderDManageActivity) getActivity()).loadAllFragments();
                    }
                }, 300);
            }
        }), new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        });
    }

    @Override
    public Class<?> getServiceClass() {
        return MedicalApi.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_order;
    }

    public void onViewLaidOut(View page) {

    }
}
