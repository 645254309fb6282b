/*
 * Builds the workbench screen for either a doctor account or an institution account, chosen by the
 * CURRENT_ACCOUNT_DOCTOR preference (a missing value counts as doctor). initView sets up the
 * status-bar spacer, the draggable four-column menu grid and its header, which holds today's
 * counts, the ad banner and the notice list, and then requests the matching work table to fill
 * that header. Each work-table response also writes the IS_ADMIN and service-set flags to
 * preferences, and onSwitchClick, refreshStats and the institution branch read them back. A menu
 * tap opens a page chosen by the item's type, either directly or after a qualification request,
 * while a five-second timer rotates the notices. At startup an update check runs once twelve hours
 * have passed since the last recorded check, and a leftover downloaded APK is removed.
 */
package com.solrevik.doctor.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.animator.ListItemAnimator;
import com.solrevik.common.frame.bgabanner.BGABanner;
import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.file.FileUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.TransitionUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.system.ApkDownloader;
import com.solrevik.common.util.system.DeviceInfo;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.AssessmentActivity;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.activity.doctor.DoctorFormListActivity;
import com.solrevik.doctor.activity.doctor.MinePracticeActivity;
import com.solrevik.doctor.activity.doctor.MoneyActivity;
import com.solrevik.doctor.activity.doctor.MyQrcodeActivity;
import com.solrevik.doctor.activity.doctor.health.DoctorHealthPlathmActivity;
import com.solrevik.doctor.activity.doctor.invited.InvitedActivity;
import com.solrevik.doctor.activity.doctor.order.OrderDManageActivity;
import com.solrevik.doctor.activity.doctor.patientmanage.PatientManageActivity;
import com.solrevik.doctor.activity.doctor.servicesettings.ServerSettingsActivity;
import com.solrevik.doctor.activity.organization.appointment.AppointmentActivity;
import com.solrevik.doctor.activity.organization.baobiao.HuiFangActivity;
import com.solrevik.doctor.activity.organization.clinic.ClinicHomeActivity;
import com.solrevik.doctor.activity.organization.form.ClinicFormListActivity;
import com.solrevik.doctor.activity.organization.health.HealthManagerActivity;
import com.solrevik.doctor.activity.organization.medicalmanage.MedicalManageActivity;
import com.solrevik.doctor.activity.organization.message.FreeMessageSendActivity;
import com.solrevik.doctor.activity.organization.message.SendMessageListActivity;
import com.solrevik.doctor.activity.organization.order.OrderManagerActivity;
import com.solrevik.doctor.activity.organization.patientconsult.PatientConsultActivity;
import com.solrevik.doctor.activity.organization.qcode.QrcodeManagerActivity;
import com.solrevik.doctor.activity.organization.scheduling.SchedulingActivity;
import com.solrevik.doctor.activity.organization.service.ServiceManagerActivity;
import com.solrevik.doctor.adapter.common.DraggableGridViewAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.AnimationType;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.callback.DragItemCallback;
import com.solrevik.doctor.callback.ItemMoveListener;
import com.solrevik.doctor.data.common.AppVersionVo;
import com.solrevik.doctor.data.common.InstiMainItemData;
import com.solrevik.doctor.data.doctor.DocWorkTableVo;
import com.solrevik.doctor.data.doctor.QualificationInfo;
import com.solrevik.doctor.data.organization.HospitalWorkTableVo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.FlipAnimation;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.SimpleRatingBar;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//工作台
@RequiresApi
public class FragmentWork extends RetrofitFragment implements BGABanner.Adapter, BGABanner.Delegate, SuperBaseAdapter.OnItemClickListener, Action1 {


    /**
     * Views bound from R.layout.fragment_work; mTitleTv and mSwitch get new text on every
     * loadWorkTable so they match the current account type.
     */
    @BindView(R.id.title_tv)
    public TextView mTitleTv;
    @BindView(R.id.left_button)
    Button mSwitch;
    @BindView(R.id.state)
    ImageView stateimageView;
    @BindView(R.id.name)
    TextView statetextView;
    @BindView(R.id.star)
    TextView statetextView1;
    @BindView(R.id.address)
    TextView statetextView2;
    /**
     * Hidden by every work-table response, in both the doctor and the institution path.
     */
    @BindView(R.id.empty_view1)
    View mView;
    @BindView(R.id.ratingBar1)
    SimpleRatingBar stateratingBar;
    @BindView(R.id.dsadasdasd)
    CircleImageView statecircleImageView;

    /**
     * Header views are looked up in setupHeader from the inflated header layout, not bound by
     * ButterKnife, so they are null until setupHeader has run. The names follow the doctor layout:
     * in institution mode todayOrderText shows today's visits, todayAskText fans and todayFansText
     * orders.
     */
    private TextView todayOrderText;//今日订单
    private TextView todayAskText;//今日咨询
    private TextView todayFansText;//今日粉丝
    private TextView todayIncomeText;//今日收入
    /**
     * Only these three captions are rewritten per account type; the income caption stays as the
     * layout sets it.
     */
    private TextView todayLabelOne;
    private TextView todayLabelTwo;
    private TextView todayLabelThree;
    private DraggableGridViewAdapter gridAdapter;
    private ItemTouchHelper itemTouchHelper;
    private DragItemCallback dragCallback;
    /**
     * Handed to gridAdapter when it is built; refreshMenuItems later assigns a freshly built list
     * to this field.
     */
    private ArrayList<InstiMainItemData> menuItems;
    private BGABanner banner;
    @BindView(R.id.status_bar_height)
    View mStatusBar;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    /**
     * Notice section of the header, hidden whenever a response carries no notices.
     */
    View notifyLayout;
    private InstitutionMenuBuilder itemStore;
    /**
     * Working copy of the notices that the rotation timer rotates in place and appends from, while
     * noticeAdapter holds the rows on screen.
     */
    List<DocWorkTableVo.OrgNoticeVo> notices = new ArrayList<>();
    NoticeAdapter noticeAdapter;
    /**
     * Kept so onDestroy can stop the five-second notice timer.
     */
    Subscription noticeTimer;
    RecyclerView headRecyclerView;
    /**
     * Typed handle for the work-table, qualification and update requests, taken from the inherited
     * retrofit in initView.
     */
    FragmentWorkApi workApi;

    //切换按钮点击回调
    @Override
    public void call(Object o) {
        // initListener registers this object as the debounced click action for mSwitch, so the
        // argument is the clicked switch button.
        onSwitchClick((View) o);
    }

    @Override
    public void initView(View view) {
        // workApi is taken before retrofit is replaced, so the cast uses the instance the base
        // fragment supplied.
        workApi = (FragmentWorkApi) retrofit;
        // The spacer view is sized to the real status-bar height so the content below starts under
        // the status bar.
        ViewGroup.LayoutParams lp = mStatusBar.getLayoutParams();
        lp.height = StatusBarUtils.getStatusBarHeight(getContext());
        mStatusBar.setLayoutParams(lp);
        //暗色模式
        StatusBarUtils.with(getActivity())
                .applyToView(mStatusBar);
        // Shown by the start actions passed to the qualification and update requests.
        progressDialog = new LoadingDialog(getActivity());
        itemStore = new InstitutionMenuBuilder(getContext());
        // The menu list must exist before setupMenuGrid, because the grid adapter is built over
        // it.
        menuItems = itemStore.buildItems();
        initialized = true;
        // setupMenuGrid has to run before setupHeader, which attaches the header to gridAdapter,
        // and setupHeader before loadWorkTable, which writes into the header's captions and
        // counters; any other order dereferences a null field.
        setupMenuGrid();
        setupHeader();
        loadWorkTable();
        retrofit = RetrofitWrapper.getInstance().getRetrofit(getServiceClass(), true);
        // versionName is read by clearInstalledApk below and by the update-check callback to
        // compare against the running app.
        versionName = DeviceInfo.getPackageVersionName(getActivity().getPackageName(), getActivity());
        // A default of 0 means a first launch always passes the age test below.
        long checkedTime = PrefUtil.getLong(getActivity(), PrefKeys.checkedUpdate, 0L);
        //距上次检查更新超过12小时
        if (System.currentTimeMillis() - 43200000L >= checkedTime) {
            checkAppUpdate();
        }
        clearInstalledApk();
    }

    //机构医护工作台切换翻页动画
    private void playFlipAnimation() {
        // The flip pivots around the centre of the fragment's root view, e.g. a 1080 by 1920 view
        // pivots at (540, 960).
        float centerX = getView().getWidth() / 2.0f;
        float centerY = getView().getHeight() / 2.0f;
        FlipAnimation anim =
                new FlipAnimation(getActivity(), 0, 180, centerX, centerY, 1.0f, false);
        // The view turns from 0 to 180 degrees over 800 ms.
        anim.setDuration(800L);
        FlipAnimation.FlipListener listener = new FlipAnimation.FlipListener() {
            @Override
            public void onProgress(float percentage) {
                // flipPending limits the reload to one per flip: the first progress report past
                // 0.5 loads the work table for the new account and clears the flag, so later
                // reports do nothing.
                if (percentage > 0.5f && flipPending) {
                    loadWorkTable();
                    flipPending = false;
                }
            }
        };
        anim.setFlipListener(listener);
        getView().startAnimation(anim);
        // Set right after the animation is started, before any later frame reports progress, so
        // the halfway check sees it.
        flipPending = true;
    }

    //初始化医护工作台数据
    private void loadWorkTable() {
        // The preference is read fresh on every call, so after switchAccount the same method loads
        // the other account's table.
        if (PrefUtil.getBoolean(getContext(), "CURRENT_ACCOUNT_DOCTOR", true)) {
            mTitleTv.setText(getString(R.string.top_doctor_work_text));
            mSwitch.setText("切换机构");
            todayLabelOne.setText("今日订单");
            todayLabelTwo.setText("今日咨询");
            todayLabelThree.setText("今日粉丝");
            mView.setVisibility(View.GONE);
            //请求数据转换
            subscribeData(workApi.queryDocWorkTable(MapFactory.getUserMap(getActivity())), new SubscribeBefore(this, new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    showDoctorWorkTable((DocWorkTableVo) o);
                }

                //展示医生工作台模块数据信息
                public void showDoctorWorkTable(DocWorkTableVo vo) {
                    //设置是否有管理员选项
                    if (TextUtils.equals(vo.getIsAdmin(), "1")) {
                        // Only the exact string "1" stores true; null or any other value stores
                        // false. onSwitchClick and the institution branch read this flag back.
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_ADMIN, true);
                    } else {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_ADMIN, false);
                    }
                    // Concatenating with an empty string turns whatever each getter returns into
                    // display text.
                    todayOrderText.setText("" + vo.getCountTodayOrder());//今日订单
                    todayAskText.setText("" + vo.getCountTodayAsk());//今日咨询
                    todayFansText.setText("" + vo.getCountTodayFans());//今日粉丝
                    todayIncomeText.setText("" + vo.getDocTodayIncome());//今日收入
                    //记录属性：是否有设置服务选项
                    if (TextUtils.equals(vo.getIsServiceSet(), "1")) {
                        // Only "1" marks the service as set; any other value stores false.
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_SETTING_SERVICE, true);
                    } else {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_SETTING_SERVICE, false);
                    }
                    //广告轮播图片设定
                    banner.setAutoPlayAble(vo.getAdvertisement() != null && vo.getAdvertisement().size() > 1);
                    // Auto-play only when there is more than one ad, so a single ad or the
                    // fallback image stays still. fillBannerItem of this fragment loads each ad
                    // image.
                    banner.setAdapter(FragmentWork.this);
                    // A null or empty ad list falls back to the bundled R.drawable.banner image.
                    if (vo.getAdvertisement() != null && vo.getAdvertisement().size() > 0) {
                        banner.setData(vo.getAdvertisement(), null);
                    } else {
                        banner.setData(new int[]{R.drawable.banner});
                    }
                    if (vo.getNoticeList() != null && vo.getNoticeList().getOrgNoticelist() != null && vo.getNoticeList().getOrgNoticelist().size() > 0) {
                        notifyLayout.setVisibility(View.VISIBLE);
                        // notices and noticeAdapter are filled from the same list, so both counts
                        // are equal and the next timer tick takes the remove-and-rotate case.
                        notices.clear();
                        notices.addAll(vo.getNoticeList().getOrgNoticelist());
                        noticeAdapter.clearAll();
                        noticeAdapter.addItems(vo.getNoticeList().getOrgNoticelist());
                        noticeAdapter.notifyDataSetChanged();
                    } else {
                        notifyLayout.setVisibility(View.GONE);
                    }
                    // Runs after the admin and service flags have been written to preferences.
                    refreshMenuItems();
                }
            }));
        }  //如果是机构登录
        else {
            // Institution path: the captions come in a different order from the doctor path,
            // visits first, then fans, then orders.
            mTitleTv.setText(getString(R.string.top_organ_work_text));
            todayLabelOne.setText("今日就诊");
            todayLabelTwo.setText("今日粉丝");
            todayLabelThree.setText("今日订单");
            mSwitch.setText("切换医护");

            subscribeData(workApi.queryHosWorkTable(MapFactory.getUserMap(getActivity())), new SubscribeBefore(this, new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    showHospitalWorkTable((HospitalWorkTableVo) o);
                }

                public void showHospitalWorkTable(HospitalWorkTableVo vo) {
                    //机构信息
                    HospitalWorkTableVo.HosWorkTableDTO hosWorkTableDTO = vo.getHosWorkTableDTO();
                    vo.getHosWorkTableVo();
                    //设置是否有管理员选项
                    if (TextUtils.equals(vo.getIsAdmin(), "1")) {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_ADMIN, true);
                    } else {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_ADMIN, false);
                    }
                    mView.setVisibility(View.GONE);
                    //记录属性：是否有设置服务选项
                    if (hosWorkTableDTO != null && TextUtils.equals(hosWorkTableDTO.getIsServiceSet(), "1")) {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_SETTING_SERVICE_ONE, true);
                    } else {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_SETTING_SERVICE_ONE, false);
                    }
                    //如果是管理员则加载机构对应数据
                    if (PrefUtil.getBoolean(getActivity(), PrefKeys.IS_ADMIN, false) && hosWorkTableDTO != null) {
                        todayOrderText.setText("" + hosWorkTableDTO.getCountTodayVis());//今日就诊
                        todayAskText.setText("" + hosWorkTableDTO.getCountTodayFans());//今日粉丝
                        todayFansText.setText("" + hosWorkTableDTO.getCountTodayOrder());//今日订单
                        // Unlike the other counters, the income value is passed to setText as
                        // returned, without concatenation.
                        todayIncomeText.setText(hosWorkTableDTO.getHosTodayIncome());//今日收入
                        //广告轮播图片设定
                        banner.setAutoPlayAble(hosWorkTableDTO.getAdvertisement() != null && hosWorkTableDTO.getAdvertisement().size() > 1);
                        banner.setAdapter(FragmentWork.this);
                        if (hosWorkTableDTO.getAdvertisement() != null && hosWorkTableDTO.getAdvertisement().size() > 0) {
                            banner.setData(hosWorkTableDTO.getAdvertisement(), null);
                        } else {
                            banner.setData(new int[]{R.drawable.banner});
                        }
                    } else {
                        // A non-admin account, or a missing DTO, goes to the qualification request
                        // with type -1. Because -1 never opens a target page, the outcome is
                        // either the link-institution prompt or the pending-review toast.
                        checkQualificationAndOpen(-1);
                    }
                    // Every level of the notice chain is null-checked; a missing DTO, notice list
                    // or empty list hides the notice section.
                    if (hosWorkTableDTO != null && hosWorkTableDTO.getNoticeList() != null && hosWorkTableDTO.getNoticeList().getOrgNoticelist() != null && hosWorkTableDTO.getNoticeList().getOrgNoticelist().size() > 0) {
                        notices.clear();
                        notices.addAll(hosWorkTableDTO.getNoticeList().getOrgNoticelist());
                        notifyLayout.setVisibility(View.VISIBLE);
                        noticeAdapter.clearAll();
                        noticeAdapter.addItems(hosWorkTableDTO.getNoticeList().getOrgNoticelist());
                        noticeAdapter.notifyDataSetChanged();
                    } else {
                        notifyLayout.setVisibility(View.GONE);
                    }
                    refreshMenuItems();
                }
            }));
        }
    }

    //公告适配器
    private class NoticeAdapter extends RecyclerAdapter<DocWorkTableVo.OrgNoticeVo> {
        /**
         * Shows one notice per row; the row layout comes from the id passed to the constructor.
         */
        public NoticeAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Only the title is displayed; the URL is used by the row click listener set in
         * setupHeader.
         */
        protected void bindNotice(RecyclerViewHolder viewHolder, int position, DocWorkTableVo.OrgNoticeVo orgNoticeVo) {
            TextView msg1 = (TextView) viewHolder.findViewById(R.id.title);
            msg1.setText(orgNoticeVo.getTitle());
        }

        @Override
        protected void onBindData(RecyclerViewHolder holder, int position, DocWorkTableVo.OrgNoticeVo item) {
            // Each bind is delegated to bindNotice.
            bindNotice(holder, position, item);
        }
    }

    /**
     * Rebuilds the menu items through itemStore and notifies gridAdapter. Called at the end of
     * each work-table response, after the preference flags are written.
     */
    public void refreshMenuItems() {
        menuItems = itemStore.buildItems();
        gridAdapter.notifyDataSetChanged();
    }

    //配置菜单九宫格信息
    private void setupMenuGrid() {
        // The adapter is built over menuItems as it stands now, so initView has to build that list
        // first.
        gridAdapter = new DraggableGridViewAdapter(getContext(), menuItems);
        // Four columns; the header view added in setupHeader sits above the menu cells.
        mXRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(getContext()).setPaint(ScreenUtils.createBorderPaint(getContext())).build());
        // Pull-to-refresh and load-more are off; the grid is a fixed menu, and refreshing happens
        // through loadWorkTable and refreshStats.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        // The callback, the touch helper and the adapter are linked so that dragging a cell
        // reorders gridAdapter's data. saveMenuOrder persists that order.
        dragCallback = new DragItemCallback(gridAdapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mXRecyclerView);
        dragCallback.setDragFlags(15);
        gridAdapter.enableDragItem(itemTouchHelper);
        gridAdapter.setOnItemClickListener(this);
        mXRecyclerView.setAdapter(gridAdapter);
        // While a cell is dragged, its background changes to white_f2 and returns to white when
        // released.
        gridAdapter.setOnItemDragListener(new ItemMoveListener() {
            @Override
            public void onItemSelected(RecyclerView.ViewHolder t, int position) {
                t.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_f2));
            }

            @Override
            public void onItemMoved(RecyclerView.ViewHolder from, int fromPosition, RecyclerView.ViewHolder to, int toPosition) {

            }

            @Override
            public void onItemCleared(RecyclerView.ViewHolder t, int position) {
                t.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        });
    }

    //配置头部：公告、今日数据与广告轮播
    private void setupHeader() {
        // Inflated with no parent, because the view is handed to gridAdapter as a header rather
        // than attached here.
        View headView = ((MainActivity) getActivity()).layoutInflater.inflate(R.layout.fragment_work_head, null, false);
        NestedScrollView scrollView = (NestedScrollView) headView.findViewById(R.id.scrollView);
        // Nested scrolling is turned off on the header's scroll view so it does not join the
        // grid's nested scrolling.
        scrollView.setNestedScrollingEnabled(false);
        headRecyclerView = (RecyclerView) headView.findViewById(R.id.recyclerView);
        headRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(getContext()));
        noticeAdapter = new NoticeAdapter(R.layout.fragment_work_adapter);
        headRecyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A notice without a URL does nothing when tapped; otherwise it opens in
                // HtmlViewActivity under a fixed title.
                if (!TextUtils.isEmpty(noticeAdapter.getItem(position).getUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), HtmlViewActivity.class);
                    intent.putExtra("title", "消息公告");
                    intent.putExtra("webviewurl", noticeAdapter.getItem(position).getUrl());
                    startActivity(intent);
                }
            }
        });
        // Add, change, remove and move all animate over 500 ms, which makes the notice rotation
        // visible.
        headRecyclerView.setItemAnimator(new ListItemAnimator());
        headRecyclerView.getItemAnimator().setAddDuration(500L);
        headRecyclerView.getItemAnimator().setChangeDuration(500L);
        headRecyclerView.getItemAnimator().setRemoveDuration(500L);
        headRecyclerView.getItemAnimator().setMoveDuration(500L);

        // Looked up in the header, not the fragment layout, which is why ButterKnife does not bind
        // them.
        todayOrderText = (TextView) headView.findViewById(R.id.textview1);//今日订单
        todayAskText = (TextView) headView.findViewById(R.id.textview2);//今日咨询
        todayFansText = (TextView) headView.findViewById(R.id.textview3);//今日粉丝
        todayIncomeText = (TextView) headView.findViewById(R.id.textview4);//今日收入
        todayLabelOne = (TextView) headView.findViewById(R.id.rwrewrwrwerqe);//第一名称
        todayLabelTwo = (TextView) headView.findViewById(R.id.dsdsdadasdasdasd);//第二名称
        todayLabelThree = (TextView) headView.findViewById(R.id.ytryrtyertret);//第三名称
        notifyLayout = headView.findViewById(R.id.notify_layout);//公告模块

        //设置今日数据字体样式
        ScreenUtils.applyDigitalGradient(todayOrderText);//今日订单
        ScreenUtils.applyDigitalGradient(todayAskText);//今日咨询
        ScreenUtils.applyDigitalGradient(todayFansText);//今日粉丝
        ScreenUtils.applyDigitalGradient(todayIncomeText);//今日收入

        // The banner lives in the header; its delegate is set later in initListener.
        banner = (BGABanner) headView.findViewById(R.id.banner_main_accordion);//广告轮播

        // The header is added to gridAdapter, so gridAdapter must already exist when this method
        // runs.
        gridAdapter.addHeaderView(headView);
        gridAdapter.setItemAnimation(AnimationType.ALPHA);
        gridAdapter.setItemAnimationDuration(200);
        //每5秒轮换一条公告
        noticeTimer = Observable.interval(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // With zero or one notice there is nothing to rotate, so the list stays
                        // still.
                        if (notices == null || notices.size() < 2)
                            return;
                        // Ticks alternate between two states. When the adapter shows every notice,
                        // the head row is dropped and the list is rotated. When it shows one
                        // fewer, the last entry of notices is appended. Any other count leaves the
                        // tick doing nothing.
                        if (noticeAdapter.getItemCount() == notices.size()) {
                            // Example with notices [A,B,C] and rows A,B,C: the first tick drops
                            // row A, leaving rows B,C, and notices becomes [B,C,A].
                            noticeAdapter.notifyRemoved(0);
                            // rotate by -1 moves the first element to the end, for example [A,B,C]
                            // becomes [B,C,A].
                            Collections.rotate(notices, -1);
                        } else if (noticeAdapter.getItemCount() == notices.size() - 1) {
                            // Next tick: there are 2 rows and 3 notices, so the last notice, A, is
                            // appended, giving rows B,C,A that match notices again; the tick after
                            // that takes the removal case.
                            noticeAdapter.addItem(notices.get(notices.size() - 1));
                            noticeAdapter.notifyItemInserted(noticeAdapter.getItemCount() - 1);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the interval so ticks no longer reach the adapter after the fragment is destroyed.
        if (noticeTimer != null && !noticeTimer.isUnsubscribed()) {
            noticeTimer.unsubscribe();
        }
    }

    @Override
    public void initListener() {
        // The switch button is bound through ClickHelper with this object as the action, so its
        // clicks arrive in call and then onSwitchClick.
        banner.setDelegate(this);
        ClickHelper.bindDebouncedClicks(this, mSwitch);
    }

    //回到首页
    public void returnToHome() {
        // Shows the bottom bar and the switch button again, puts MainActivity's work fragment back
        // into main_content with the tab transition, then switches the account.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.mBottomLayout.setVisibility(View.VISIBLE);
        mSwitch.setVisibility(View.VISIBLE);
        getFragmentManager().beginTransaction()
                .replace(R.id.main_content, TransitionUtils.applyTabTransition(getContext(), mainActivity.workFragment))
                .commit();
        mainActivity.switchAccount();
    }

    /**
     * Set when a flip starts and cleared by the first progress report past halfway.
     */
    boolean flipPending;
    /**
     * Version name of the running package, filled in initView.
     */
    String versionName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public Class<?> getServiceClass() {
        return FragmentWorkApi.class;
    }

    //广告轮播点击事件
    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object o, int position) {
        // Casts the clicked item to an ad object and opens its link in HtmlViewActivity with an
        // empty title.
        DocWorkTableVo.AdObject model = (DocWorkTableVo.AdObject) o;
        if (model != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), HtmlViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("webviewurl", model.getLinkUrl());
            startActivity(intent);
        }
    }

    //广告轮播图片加载
    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        // Loads the ad's picture URL into the page's ImageView, with a placeholder, through
        // GlideUtils.
        DocWorkTableVo.AdObject adObject = (DocWorkTableVo.AdObject) model;
        if (adObject != null) {
            GlideUtils.getInstance().loadWithPlaceholder(getContext(), (ImageView) itemView, adObject.getPicUrl());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rereads only the admin and service flags; the header counters are not
        // redrawn here.
        refreshStats();
    }

    @Override
    public void onItemClick(View view, Object t, int position) {
        // A grid tap goes straight to openMenuItem with the reported position.
        openMenuItem(position);
    }

    public void saveMenuOrder() {
        // Stores the order that dragging has left in gridAdapter's data, through itemStore.
        itemStore.saveOrder(gridAdapter.getData());
    }

    //功能跳转页面
    private void openMenuItem(int position) {
        // The position indexes gridAdapter's current data, so after a drag it follows the new
        // order.
        InstiMainItemData data = gridAdapter.getData().get(position);
        Intent intent = new Intent();
        // The item's type decides the target. Types 30 to 41 go through the qualification request,
        // the others open directly, and any type not listed does nothing.
        switch (data.getType()) {
            case 1: {
                intent.setClass(getContext(), SchedulingActivity.class);//机构——工作台——员工排班
                startActivity(intent);
            }
            break;
            case 2: {
                intent.setClass(getContext(), AppointmentActivity.class);//机构——工作台——门诊预约
                startActivity(intent);
            }
            break;
            case 3: {
                intent.setClass(getContext(), OrderManagerActivity.class);//机构——工作台——订单管理
                startActivity(intent);
            }
            break;
            case 4: {
                intent.setClass(getContext(), ServiceManagerActivity.class);//机构——工作台——服务管理
                startActivity(intent);
            }
            break;
            case 5: {
                intent.setClass(getContext(), MedicalManageActivity.class);//机构——工作台——医护管理
                startActivity(intent);
            }
            break;
            case 6: {
                intent.setClass(getContext(), QrcodeManagerActivity.class);//机构——工作台——二维码管理
                startActivity(intent);
            }
            break;
            case 7: {
                // PatientManageActivity gets user_manage_status 2 here; the qualification path
                // passes 1 and 0 for types 33 and 34.
                intent.setClass(getContext(), PatientManageActivity.class);
                intent.putExtra("user_manage_status", 2);
                startActivity(intent);
            }
            break;
            case 8: {
                intent.setClass(getContext(), DoctorHealthPlathmActivity.class);//健康管理
                intent.putExtra("from", 1);
                startActivity(intent);
            }
            break;
            case 9: {
                intent.setClass(getContext(), AssessmentActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }
            break;
            case 10: {
                intent.setClass(getContext(), ClinicFormListActivity.class);
                startActivity(intent);
            }
            break;
            case 11: {
                intent.setClass(getContext(), ClinicHomeActivity.class);
                startActivity(intent);
            }
            break;
            case 12: {
                // UserSession.roomId is cleared before the message page opens.
                UserSession.roomId = "";
                intent.setClass(getContext(), FreeMessageSendActivity.class);
                startActivity(intent);
            }
            break;
            case 13: {
                intent.setClass(getContext(), SendMessageListActivity.class);//信息推送
                startActivity(intent);
            }
            break;
            case 14: {
                intent.setClass(getContext(), MoneyActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }
            break;
            case 15: {
                // Only shows a not-yet-available toast.
                ToastUtils.showShort(getActivity(), "此功能暂未开放");
            }
            break;
            case 16: {
                intent.setClass(getContext(), HuiFangActivity.class);
                startActivity(intent);
            }
            break;
            case 17: {
                intent.setClass(getContext(), HealthManagerActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }
            break;
            case 30: {
                // Types 30 to 41 each pass their own number, which handleQualification uses to
                // pick the page once the check passes.
                checkQualificationAndOpen(30);
            }
            break;
            case 31: {
                checkQualificationAndOpen(31);
            }
            break;
            case 32: {
                checkQualificationAndOpen(32);
            }
            break;
            case 33: {
                checkQualificationAndOpen(33);
            }
            break;
            case 34: {
                checkQualificationAndOpen(34);
            }
            break;
            case 35: {
                checkQualificationAndOpen(35);
            }
            break;
            case 36: {
                checkQualificationAndOpen(36);
            }
            break;
            case 37: {
                checkQualificationAndOpen(37);
            }
            break;
            case 38: {
                checkQualificationAndOpen(38);
            }
            break;
            case 39: {
                checkQualificationAndOpen(39);
            }
            break;
            case 40: {
                checkQualificationAndOpen(40);
            }
            break;
            case 41: {
                checkQualificationAndOpen(41);
            }
            break;
            case 42: {
                // Same page as type 17, but with from set to 2 instead of 1.
                intent.setClass(getContext(), HealthManagerActivity.class);
                intent.putExtra("from", 2);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    //切换账号
    public void onSwitchClick(View v) {
        ((MainActivity) getActivity()).switchAccount();
        // The preference is read after switchAccount, so it describes the account switched to. A
        // doctor account without admin only refreshes its flags, with no flip; a doctor admin, or
        // an institution account, flips and reloads at the halfway mark.
        if (PrefUtil.getBoolean(getActivity(), "CURRENT_ACCOUNT_DOCTOR", true)) {
            if (PrefUtil.getBoolean(getActivity(), PrefKeys.IS_ADMIN, false) == false) {
                refreshStats();
            } else {
                playFlipAnimation();
            }
        } else {
            playFlipAnimation();
        }
    }

    //清除已经安装的Apk
    private void clearInstalledApk() {
        // The saved path is cleared only when the archive can be parsed and its version is not
        // newer than the running version. An unreadable archive or a newer version leaves the file
        // and the pref untouched.
        String lastInstallApk = PrefUtil.getString(getActivity(), PrefKeys.installApkPath, "");
        // An empty saved path means there is no earlier download to check.
        if (!TextUtils.isEmpty(lastInstallApk)) {
            PackageManager pm = getActivity().getPackageManager();
            // getPackageArchiveInfo returns null when the file is missing or cannot be parsed, and
            // that case is skipped.
            PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(lastInstallApk, PackageManager.GET_ACTIVITIES);
            if (packageArchiveInfo != null) {
                ApplicationInfo appInfo = packageArchiveInfo.applicationInfo;
                String appName = pm.getApplicationLabel(appInfo).toString();
                String packageName = appInfo.packageName; // 得到安装包名称
                String version = packageArchiveInfo.versionName; //得到版本信息
                // Example: archive version 2.0 with 2.1 running is not newer, so the file and its
                // saved path are removed.
                if (!StringUtils.isVersionNewer(version, versionName)) {
                    FileUtils.deletePath(lastInstallApk);
                    PrefUtil.putString(getActivity(), PrefKeys.installApkPath, "");
                }
            }
        }
    }

    //不同医护权限状况下的功能跳转
    private void checkQualificationAndOpen(int type) {
        // The request carries the same user map as the work-table requests.
        ArrayMap<String, Object> userMap = MapFactory.getUserMap(getContext());
        subscribeDataWith(workApi.getQualificationsApply(userMap),
                new SubscribeBefore(this,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object o) {
                                handleQualification((QualificationInfo) o);
                            }

                            public void handleQualification(QualificationInfo qInfo) {
                                // isAdmin empty, "0" or "2" means the account may be checked
                                // further; "1" only gets the pending-review toast; any other value
                                // does nothing.
                                if (TextUtils.isEmpty(qInfo.getIsAdmin()) || "0".equals(qInfo.getIsAdmin()) || "2".equals(qInfo.getIsAdmin())) {
                                    // A page opens only when the status is "1" and a real type was
                                    // given, so the -1 from the institution branch always ends in
                                    // the link prompt below.
                                    if (TextUtils.equals(qInfo.getStatus(), "1") && type != -1) {//机构审核通过
                                        // The hospital id is saved under HOS_ID before any page
                                        // opens, including for type 41.
                                        PrefUtil.putString(getContext(), "HOS_ID", qInfo.getHospitalId());
                                        Intent intent = new Intent();
                                        // Type 41 passes the check but only shows a
                                        // not-yet-available toast; types outside 30 to 41 open
                                        // nothing.
                                        if (type == 41) {
                                            ToastUtils.showShort(getActivity(),
                                                    "此功能暂未开放");
                                        } else if (type == 30) {
                                            intent.setClass(getContext(), DoctorFormListActivity.class);
                                            startActivity(intent);
                                        } else if (type == 31) {
                                            intent.setClass(getContext(), OrderDManageActivity.class);
                                            startActivity(intent);
                                        } else if (type == 32) {
                                            intent.setClass(getContext(), PatientConsultActivity.class);
                                            startActivity(intent);
                                        } else if (type == 33) {
                                            intent.setClass(getContext(), PatientManageActivity.class);
                                            intent.putExtra("user_manage_status", 1);
                                            startActivity(intent);
                                        } else if (type == 34) {
                                            intent.setClass(getContext(), PatientManageActivity.class);
                                            intent.putExtra("user_manage_status", 0);
                                            startActivity(intent);
                                        } else if (type == 35) {//健康管理
                                            intent.setClass(getContext(), DoctorHealthPlathmActivity.class);
                                            intent.putExtra("from", 2);
                                            startActivity(intent);
                                        } else if (type == 36) {//邀请码申请
                                            intent.setClass(getContext(), InvitedActivity.class);
                                            startActivity(intent);
                                        } else if (type == 37) {
                                            intent.setClass(getContext(), MoneyActivity.class);
                                            intent.putExtra("from", 2);
                                            startActivity(intent);
                                        } else if (type == 38) {
                                            intent.setClass(getContext(), MyQrcodeActivity.class);//我的二维码
                                            startActivity(intent);
                                        } else if (type == 39) {
                                            intent.setClass(getContext(), AssessmentActivity.class);//评价中心
                                            intent.putExtra("from", 2);
                                            startActivity(intent);
                                        } else if (type == 40) {//服务设置
                                            intent.setClass(getContext(), ServerSettingsActivity.class);
                                            startActivity(intent);
                                        }
                                    } else {
                                        // When the status is not "1", or the type is -1, the user
                                        // is told to link an institution and is sent to
                                        // MinePracticeActivity with the qualification data.
                                        ToastUtils.showLong(getActivity(), "请先关联机构!\n工作台权限需要关联机构", 0);
                                        Intent intent = new Intent(getContext(), MinePracticeActivity.class);
                                        intent.putExtra("data", qInfo);
                                        startActivity(intent);
                                    }
                                } else if ("1".equals(qInfo.getIsAdmin())) {
                                    // Shown only while isAdmin is "1"; no page is opened.
                                    ToastUtils.showShort(getContext(), "您的机构资质正在审核，请等待审核");
                                }
                            }
                        }),
                new Action0() {
                    @Override
                    public void call() {
                        // Start action for the request: shows the loading dialog.
                        progressDialog.show();
                    }
                }
        );
    }

    //检查是否需要更新
    private void checkAppUpdate() {
        // The arguments are passed as fixed strings; the response is cast to AppVersionVo.
        subscribeDataWith(workApi.selectApp("1", "1"),
                new SubscribeBefore(this,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object o) {
                                handleAppVersion((AppVersionVo) o);
                            }

                            public void handleAppVersion(AppVersionVo appVersion) {
                                // The check time is stored before the comparison, so a response
                                // that offers no newer version still pushes the next check back
                                // twelve hours.
                                PrefUtil.putLong(getActivity(), PrefKeys.checkedUpdate, System.currentTimeMillis());
                                // A prompt appears only for a non-null response whose version is
                                // newer than the running one. It asks for storage write permission
                                // first, and the confirm dialog appears only in the callback that
                                // follows the request.
                                if (appVersion != null && StringUtils.isVersionNewer(appVersion.getVersion(), versionName)) {
                                    ((BaseActivity) getActivity()).requestPermission("请求读写文件权限",
                                            99,
                                            position -> {
                                                //询问提示框
                                                DialogUtils.showTipsDialog(getActivity(),
                                                        "确定",
                                                        "确定下载新的版本？",
                                                        (dialog, which) -> {
                                                            // Confirming starts the download of the link URL
                                                            // with the offered version, then closes the dialog.
                                                            ApkDownloader.download(getActivity(), 1, appVersion.getLinkUrl(), appVersion.getVersion());
                                                            dialog.dismiss();
                                                        }, new int[0]);
                                            }, "android.permission.WRITE_EXTERNAL_STORAGE");
                                }
                            }
                        }),
                new Action0() {
                    @Override
                    public void call() {
                        progressDialog.show();
                    }
                });
    }

    //刷新管理员及服务设置状态
    private void refreshStats() {
        // Sends the same requests as loadWorkTable but only stores the admin and service flags;
        // counters, banner, notices and menu stay unchanged.
        if (PrefUtil.getBoolean(getContext(), "CURRENT_ACCOUNT_DOCTOR", true)) {
            subscribeData(workApi.queryDocWorkTable(MapFactory.getUserMap(getActivity())), new SubscribeBefore(this, new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    saveDoctorFlags((DocWorkTableVo) o);
                }

                public void saveDoctorFlags(DocWorkTableVo vo) {
                    //设置是否有管理员选项
                    if (TextUtils.equals(vo.getIsAdmin(), "1")) {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_ADMIN, true);
                    } else {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_ADMIN, false);
                    }
                    //记录属性：是否有设置服务选项
                    if (TextUtils.equals(vo.getIsServiceSet(), "1")) {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_SETTING_SERVICE, true);
                    } else {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_SETTING_SERVICE, false);
                    }
                }
            }));
        } else {
            // Institution path: stores IS_ADMIN and IS_SETTING_SERVICE_ONE, and hides mView, as
            // the full load does.
            subscribeData(workApi.queryHosWorkTable(MapFactory.getUserMap(getActivity())), new SubscribeBefore(this, new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    saveHospitalFlags((HospitalWorkTableVo) o);
                }

                public void saveHospitalFlags(HospitalWorkTableVo vo) {
                    //机构信息
                    HospitalWorkTableVo.HosWorkTableDTO hosWorkTableDTO = vo.getHosWorkTableDTO();
                    vo.getHosWorkTableVo();
                    //设置是否有管理员选项
                    if (TextUtils.equals(vo.getIsAdmin(), "1")) {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_ADMIN, true);
                    } else {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_ADMIN, false);
                    }
                    //记录属性：是否有设置服务选项
                    mView.setVisibility(View.GONE);
                    // A null DTO stores false, the same as a value other than "1".
                    if (hosWorkTableDTO != null && TextUtils.equals(hosWorkTableDTO.getIsServiceSet(), "1")) {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_SETTING_SERVICE_ONE, true);
                    } else {
                        PrefUtil.putBoolean(getActivity(), PrefKeys.IS_SETTING_SERVICE_ONE, false);
                    }
                }
            }));
        }
    }
}
