/*
 * Shows an organization's paged order list and the actions on each order. initView reads the
 * "from" extra and either locks the list to one service type, status and tabType, or shows a
 * two-level drop-down filter. The filter handlers and the refresh and load-more callbacks all feed
 * the shared serviceType, orderStatus and pageIndex fields into loadOrders, which appends results
 * to OrderJigouAdapter. The adapter's row buttons call back into onItemEdit and onItemDelete,
 * which branch on tabType and the order's status to call the patient, confirm service, reject,
 * deliver or open DoctorSelectActivity. Every successful action calls onRefresh, which reloads
 * from page 1.
 */
package com.solrevik.doctor.activity.organization.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.order.OrderDDetailActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.OrderJigouAdapter;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.data.common.GirdDropDownAdapter;
import com.solrevik.doctor.data.common.OrderTitleInfo;
import com.solrevik.doctor.data.common.OrganizationOrderVo;
import com.solrevik.doctor.utils.ConstantsUtils;
import com.solrevik.doctor.view.DropDownMenu;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 全部订单
 */
public class AllOrderActivity extends BaseRequestActivity implements ItemActionListener, XRecyclerView.LoadingListener {


    @BindView(R.id.recyclerView)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Assigned from the base class's api field in initView, so no request can be sent before
     * initView has run.
     */
    MedicalApi medicalApi;
    OrderJigouAdapter adapter;
    private ArrayList<String> dropDownTitles;
    private GirdDropDownAdapter firstAdapter;
    private GirdDropDownAdapter secondAdapter;
    private ListView firstListView;
    private ListView secondListView;
    private List<View> popupViews;
    private ArrayList<OrderTitleInfo> firstMenuItems;
    private ArrayList<OrderTitleInfo> secondMenuItems;
    /**
     * The chosen item names shown as the two tab titles; updateMenuSelection rewrites them and
     * clears the second whenever a new service type is picked.
     */
    private String selectedFirst = null;
    private String selectedSecond = null;
    /**
     * The current filter sent with every page request. It is set in initView or by the drop-down
     * handlers, and stays null when "from" matches no branch.
     */
    String serviceType;
    String orderStatus;
    /**
     * The 1-based page of the latest request. onRefresh resets it to 1 and onLoadMore raises it
     * before asking. handleOrders reads it to decide between refresh and load-more completion.
     */
    int pageIndex = 1;
    /**
     * Takes the value 0, 1 or 2. It follows the service type (2 gives 0, 3 gives 1, 5 and 7 give 2
     * in initView), is passed to the adapter, and selects the actions in onItemEdit and
     * onItemDelete.
     */
    int tabType = 0;
    Handler handler = new Handler();
    /**
     * Posted 200 ms after an empty later page has set the no-more state, and turns that state off
     * again so the footer does not stay in it.
     */
    Runnable endLoadRunnable = new Runnable() {
        @Override
        public void run() {
            mXRecyclerView.setNoMore(false);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_all_layout;
    }

    @Override
    public void initView() {
        medicalApi = (MedicalApi) api;
        loadingDialog = new LoadingDialog(this);

        // A missing intent is handled the same way as from=0.
        if (getIntent() == null){
            setToolbarTitle("");
            initDropDownMenu();
            tabType = 0;
        }else {
            // from=0 is also the default when the extra is absent. It shows the drop-down filter,
            // whose setup fixes the initial serviceType and orderStatus.
            if (getIntent().getIntExtra("from",0) == 0){
                setToolbarTitle("");
                initDropDownMenu();
                tabType = 0;
            }else if (getIntent().getIntExtra("from",0) == 1){
                setToolbarTitle("");
                mDropDownMenu.setVisibility(View.GONE);
                tabType = 0;
                serviceType = "2";
                orderStatus=getIntent().getStringExtra("state");
            }else if (getIntent().getIntExtra("from",0) == 2){
                setToolbarTitle("");
                mDropDownMenu.setVisibility(View.GONE);
                tabType = 1;
                serviceType = "3";
                orderStatus=getIntent().getStringExtra("state");
            }else if (getIntent().getIntExtra("from",0) == 3){
                setToolbarTitle("");
                mDropDownMenu.setVisibility(View.GONE);
                tabType = 2;
                serviceType = "5";
                orderStatus=getIntent().getStringExtra("state");
            }else if (getIntent().getIntExtra("from",0) == 4){
                setToolbarTitle("");
                mDropDownMenu.setVisibility(View.GONE);
                tabType = 2;
                serviceType = "7";
                orderStatus=getIntent().getStringExtra("state");
            }
        }
        // Built only after tabType is known, because the adapter takes it as its key. It is also
        // built before loadOrders, so the response has an adapter to add items to.
        adapter = new OrderJigouAdapter(R.layout.order_paifa_adapter,tabType);
        loadOrders(pageIndex, serviceType, orderStatus);
        setBackIvStyle(false);
        ViewHelper.setupRefreshStyle(mXRecyclerView);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.setLoadingListener(this);
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this).setPaint(ViewHelper.createDividerPaint(ResourceUtils.getColorCompat(this, R.color.edit_text_background_color), 10)).build());
        mXRecyclerView.setAdapter(adapter);
        // The adapter's row action buttons call back into onItemEdit and onItemDelete through this
        // listener.
        adapter.setShowListener(this);
    }

    @Override
    public void initAction() {
        // Tapping a row opens the order detail with the order number under "data" and from=2.
        // These are the same extras DoctorSelectActivity sends after dispatching an order.
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(AllOrderActivity.this, OrderDDetailActivity.class);
                intent.putExtra("data", adapter.getItem(position).getOrderNo());
                intent.putExtra("from",2);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化顶部导航菜单
     */
    private void initDropDownMenu() {
        mDropDownMenu.setVisibility(View.VISIBLE);
        // The titles and popupViews share one index order. Index 0 is the service-type list and
        // index 1 is the status list, and updateMenuSelection's menu argument uses the same
        // numbering.
        dropDownTitles = new ArrayList<>();
        dropDownTitles.add("");
        dropDownTitles.add("");
        firstMenuItems = new ArrayList<>();
        // Codes 2, 3, 5 and 7 are the same serviceType values that the from=1..4 branches of
        // initView use.
        firstMenuItems.add(new OrderTitleInfo("" ,"2"));
        firstMenuItems.add(new OrderTitleInfo("" ,"3"));
        firstMenuItems.add(new OrderTitleInfo("" ,"5"));
        firstMenuItems.add(new OrderTitleInfo("" ,"7"));
        secondMenuItems = new ArrayList<>();
        secondMenuItems.add(new OrderTitleInfo("", ""));
        secondMenuItems.add(new OrderTitleInfo("", ""));
        secondMenuItems.add(new OrderTitleInfo("", ""));
        secondMenuItems.add(new OrderTitleInfo("", ""));
        secondMenuItems.add(new OrderTitleInfo("", ""));
        selectedFirst = "";
        selectedSecond = "";
        // Starts on the first item's code, so the first request matches the first menu entry.
        serviceType = "2";
        orderStatus = "";

        popupViews = new ArrayList<>();
        firstListView = new ListView(this);
        secondListView = new ListView(this);
        firstAdapter = new GirdDropDownAdapter(this, firstMenuItems);
        firstListView.setDividerHeight(0);
        firstListView.setAdapter(firstAdapter);
        secondAdapter = new GirdDropDownAdapter(this, secondMenuItems);
        secondListView.setDividerHeight(0);
        secondListView.setAdapter(secondAdapter);

        popupViews.add(firstListView);
        popupViews.add(secondListView);
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order of steps matters. updateMenuSelection rebuilds the status list before
                // the check moves, and the service code is then read from the item just checked.
                // Picking a service type also resets orderStatus, because the old status came from
                // the previous status list, and onRefresh reloads from page 1.
                updateMenuSelection(0, position);
                firstAdapter.setCheckItem(position);
                serviceType = firstAdapter.getCheckItem().getCode();
                orderStatus = "";
                mDropDownMenu.setTabText(firstMenuItems.get(position).getName());
                mDropDownMenu.closeMenu();
                onRefresh();
            }
        });
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only orderStatus changes here; serviceType keeps the last service type chosen.
                updateMenuSelection(1, position);
                secondAdapter.setCheckItem(position);
                orderStatus = secondAdapter.getCheckItem().getCode();
                mDropDownMenu.setTabText(secondMenuItems.get(position).getName());
                mDropDownMenu.closeMenu();
                onRefresh();
            }
        });

        // A hidden placeholder passed to the menu as its content view.
        TextView contentView = new TextView(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        contentView.setVisibility(View.GONE);
        mDropDownMenu.setUp(dropDownTitles, popupViews, contentView);
    }

    private void updateMenuSelection(int menu, int position) {
        // Both titles are rebuilt in order on every call, so index 0 stays the service title and
        // index 1 the status title.
        dropDownTitles.clear();
        // Choosing a service type clears the status title and refills secondMenuItems. The chosen
        // name sets tabType to 0, 1 or 2 and sets the adapter's key, and adds 5, 4 or 5 status
        // entries. If no branch matches, the status list stays empty and tabType keeps its old
        // value.
        if (menu == 0) {
            selectedFirst = firstMenuItems.get(position).getName();
            selectedSecond = "";
            dropDownTitles.add(selectedFirst);
            dropDownTitles.add(selectedSecond);
            mDropDownMenu.setTabTexts(dropDownTitles);
            secondMenuItems.clear();
            if (TextUtils.equals(selectedFirst,"")){
                tabType = 0;
                adapter.setKey(tabType);
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
            }else if (TextUtils.equals(selectedFirst,"")){
                tabType = 1;
                adapter.setKey(tabType);
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
            }else if (TextUtils.equals(selectedFirst,"") || TextUtils.equals(selectedFirst, "")){
                tabType = 2;
                adapter.setKey(tabType);
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
                secondMenuItems.add(new OrderTitleInfo("", ""));
            }
            // Redraws the status popup after its items were replaced.
            secondAdapter.notifyDataSetChanged();
        } else if (menu == 1) {
            // Choosing a status keeps the service title and replaces only the second title.
            selectedSecond = secondMenuItems.get(position).getName();
            dropDownTitles.add(selectedFirst);
            dropDownTitles.add(selectedSecond);
            mDropDownMenu.setTabTexts(dropDownTitles);
        }
    }

    /**
     * 查询订单
     *
     * @param page 页数
     */
    private void loadOrders(int page, String serviceTypeId, String status) {
        // Starts from the user map given by MapFactory and adds the paging fields and the two
        // filter fields.
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        map.put("pageNo", page);
        map.put("pageSize", ConstantsUtils.LIST_PAGE_SIZE);
        map.put("serviceItemTypeId1", serviceTypeId);
        map.put("ordStatus", status);
        map.put("orderNo", "");
        subscribeData(medicalApi.queryOrganizationOrderList(map), new SubscribeBefore(this, new SubscriberOnNextListener<List<OrganizationOrderVo>>() {
            @Override
            public void onNext(List<OrganizationOrderVo> items) {
                handleOrders(items);
            }

            // Reads the pageIndex field, not the page argument; the two agree because every caller
            // passes pageIndex.
            private void handleOrders(List<OrganizationOrderVo> items) {
                // Stops whichever indicator this request started: the pull-refresh indicator on
                // page 1, the load-more footer on any later page.
                if (pageIndex == 1) {
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }

                showEmptyView();

                // Items are appended, which is why onRefresh must clear the adapter first. An
                // empty later page, such as page 3 after two full pages, sets no-more and
                // schedules endLoadRunnable 200 ms later.
                if (null != items && items.size() > 0) {
                    adapter.addItems(items);
                } else {
                    if (pageIndex == 1) {
                        hideEmptyView();
                    } else {
                        mXRecyclerView.setNoMore(true);
                        handler.postDelayed(endLoadRunnable, 200);
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }));

    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }


    @Override
    public void onRefresh() {
        // Clears the rows and redraws before the request, so old results are not mixed into page 1
        // of the new filter.
        pageIndex = 1;
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        loadOrders(pageIndex, serviceType, orderStatus);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so after page 1 the next call asks for page 2.
        pageIndex++;
        loadOrders(pageIndex, serviceType, orderStatus);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemDelete(int position) {
        // For the delete button, tabType 0 uses the order's status to choose between rejecting the
        // order and opening DoctorSelectActivity. In tabType 2 the only action is to reject, and
        // tabType 1 has no delete action.
        if (tabType == 0){
            if (TextUtils.equals(adapter.getItem(position).getStatus(),"")){
                rejectOrder("",adapter.getItem(position).getOrderNo());
            }else if (TextUtils.equals(adapter.getItem(position).getStatus(),"")){
                Intent intent = new Intent(this, DoctorSelectActivity.class);
                // DoctorSelectActivity reads the order number back from this "orderno" extra.
                intent.putExtra("orderno", adapter.getItem(position).getOrderNo());
                startActivity(intent);
            }
        }else if (tabType == 2){
            if (TextUtils.equals(adapter.getItem(position).getStatus(),"")){
                rejectOrder("",adapter.getItem(position).getOrderNo());
            }
        }
    }

    @Override
    public void onItemEdit(int position) {
        // For the edit button in tabType 0 and the first status, the patient is called while
        // isServiceComplete is "0" or doctorStatus is "2"; otherwise the service is confirmed. The
        // second status opens the doctor selection.
        if (tabType == 0){
            if (TextUtils.equals(adapter.getItem(position).getStatus(),"")){
                if (TextUtils.equals(adapter.getItem(position).getIsServiceComplete(),"0")){
                    callPatient(adapter.getItem(position).getTel());
                }else if (TextUtils.equals(adapter.getItem(position).getDoctorStatus(),"2")){
                    callPatient(adapter.getItem(position).getTel());
                }else {//确认服务
                    confirmService(adapter.getItem(position).getOrderId());
                }
            }else if (TextUtils.equals(adapter.getItem(position).getStatus(),"")){//安排医护
                Intent intent = new Intent(this, DoctorSelectActivity.class);
                intent.putExtra("orderno", adapter.getItem(position).getOrderNo());
                startActivity(intent);
            }
        }else if (tabType == 1){
            // tabType 1 opens OrderDaoDianActivity with no extras, and tabType 2 calls
            // deliverGoods with the row's order number.
            if (TextUtils.equals(adapter.getItem(position).getStatus(),"")){
                Intent intent = new Intent();
                intent.setClass(this, OrderDaoDianActivity.class);
                startActivity(intent);
            }
        }else if (tabType == 2){
            if (TextUtils.equals(adapter.getItem(position).getStatus(),"")){
                deliverGoods(adapter.getItem(position).getOrderNo());
            }
        }
    }

    /**
     * 联系患者
     */
    private void callPatient(final String tel){
        // TextUtils.isEmpty also returns true for null, so a missing number only shows a toast.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShort(this,"无患者电话联系方式");
        }else {

            // The phone call starts only after the user confirms in the dialog, which is then
            // dismissed.
            DialogUtils.showCallConfirmDialog(this, "", tel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InstallationId.callPhone(AllOrderActivity.this, tel);
                    dialog.dismiss();
                }
            });
        }
    }

    private void confirmService(String orderId){
        // Built from a new empty map rather than the MapFactory user map, so the token is added by
        // hand. doctorStatus "2" is the same value onItemEdit checks before offering a call
        // instead.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("", orderId);
        map.put("doctorStatus", "2");
        map.put("token", UserSession.getUserToken(getBaseActivity()));
        // The Action0 given to subscribeData shows loadingDialog. On success a toast is shown and
        // the list is reloaded so the new status appears.
        subscribeData(medicalApi.upDateOrderStatus(map),
                new SubscribeBefore(AllOrderActivity.this, new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShort(AllOrderActivity.this, "确认服务成功");
                        onRefresh();
                    }

                }), new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                });
    }


    /**
     * 取消
     *
     * @param s       取消原因
     * @param orderNo 订单号
     */
    private void rejectOrder(String s, String orderNo) {
        // The cause is sent as rejectCause together with the order number and the user's token.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("rejectCause", s);
        map.put("orderNo", orderNo);
        map.put("token", UserSession.getUserToken(this));
        // Unlike the other actions, the parameters are sent as one Gson JSON string instead of a
        // map.
        String json = new Gson().toJson(map);
        subscribeData(medicalApi.rejectOrder(json)
                , new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShort(AllOrderActivity.this, "");
                        onRefresh();
                    }
                })
                , new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                });
    }

    /**
     * 送货
     *
     * @param orderNo 订单号
     */
    private void deliverGoods(String orderNo) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Sends the current user, the order number and the token. A successful reply shows a toast
        // and reloads the list.
        map.put("userId", UserSession.getCurrentUser(this));
        map.put("orderNo", orderNo);
        map.put("token", UserSession.getUserToken(this));
        subscribeData(medicalApi.delivergoods(map)
                , new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShort(AllOrderActivity.this, "");
                        onRefresh();
                    }
                })
                , new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                });
    }

}
