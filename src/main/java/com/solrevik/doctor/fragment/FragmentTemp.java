/*
 * Builds a home screen with a status-bar spacer, a title, an image banner and a three-column grid
 * of shortcut tiles that can be dragged to reorder and tapped to open report screens. initView
 * drives setup in a fixed order: ReportMenuBuilder produces the tile list, the grid adapter is
 * created over it, and only then is the banner set up, because that step refreshes the adapter.
 * After the UI is built, it reads the installed version name, which both checkLocalApk and the
 * network update check compare against. The update check is skipped while the last recorded check
 * is less than twelve hours old. Grid order is written back through ReportMenuBuilder only when
 * saveItemOrder is called.
 */
package com.solrevik.doctor.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.bgabanner.BGABanner;
import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.FileUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.system.ApkDownloader;
import com.solrevik.common.util.system.DeviceInfo;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.activity.organization.baobiao.BaoDoctorActivity;
import com.solrevik.doctor.activity.organization.baobiao.JingyingOnewActivity;
import com.solrevik.doctor.activity.organization.baobiao.MengzhengActivity;
import com.solrevik.doctor.activity.organization.baobiao.XiaoShouActivity;
import com.solrevik.doctor.activity.organization.myclinit.TempSettingActivity;
import com.solrevik.doctor.adapter.common.DraggableGridViewAdapter;
import com.solrevik.doctor.adapter.common.superadapter.AnimationType;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.callback.DragItemCallback;
import com.solrevik.doctor.callback.ItemMoveListener;
import com.solrevik.doctor.callback.PositionListener;
import com.solrevik.doctor.data.common.AppVersionVo;
import com.solrevik.doctor.data.common.InstiMainItemData;
import com.solrevik.doctor.data.doctor.DocWorkTableVo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.ArrayList;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Acts as the banner's adapter and click delegate, as the grid's item-click listener and, through
 * Action1, as the receiver of debounced clicks from the settings button.
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class FragmentTemp extends RetrofitFragment implements BGABanner.Adapter,
        BGABanner.Delegate, SuperBaseAdapter.OnItemClickListener,
        Action1 {

    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;

    @BindView(R.id.banner_main_accordion)
    BGABanner mAccordionBanner;

    @BindView(R.id.right_button)
    ImageButton mSettings;

    @BindView(R.id.status_bar_height)
    View mStatusBar;

    @BindView(R.id.title_tv)
    public TextView mTitleTv;

    /**
     * Points to the same service object as retrofit after the cast in initView; the selectApp
     * request goes through it.
     */
    FragmentWorkApi workApi;

    /**
     * Tile data built by shortcutStore; the grid adapter is constructed over this list.
     */
    private ArrayList<InstiMainItemData> items;
    /**
     * Builds the tile list and persists a reordered one through saveOrder.
     */
    private ReportMenuBuilder shortcutStore;

    private DraggableGridViewAdapter gridAdapter;
    private ItemTouchHelper dragHelper;
    private DragItemCallback dragCallback;

    /**
     * Version name of the installed package, set in initView before either version comparison
     * runs.
     */
    String versionName;

    /**
     * Names the Retrofit service interface for the base fragment; initView also passes it to
     * RetrofitWrapper.
     */
    @Override
    public Class<?> getServiceClass() {
        return FragmentWorkApi.class;
    }

    @Override
    public void initView(View rootView) {
        // retrofit must already hold a FragmentWorkApi instance here, or the cast throws
        // ClassCastException.
        workApi = (FragmentWorkApi) retrofit;
        // Sizes the spacer view to the real status bar height, so the content below starts under
        // the status bar.
        ViewGroup.LayoutParams lp = mStatusBar.getLayoutParams();
        lp.height = StatusBarUtils.getStatusBarHeight(getContext());
        mStatusBar.setLayoutParams(lp);

        StatusBarUtils.with(getActivity()).applyToView(mStatusBar);


        progressDialog = new LoadingDialog(getActivity());
        shortcutStore = new ReportMenuBuilder(getContext());
        // The items must exist before initRecyclerView, which builds the adapter over this list.
        items = shortcutStore.buildItems();

        initialized = true;
        initRecyclerView();
        // Runs after initRecyclerView because initBanner calls gridAdapter.notifyDataSetChanged,
        // which would throw NullPointerException while the adapter is still null.
        initBanner();

        mTitleTv.setText(UserSession.getCurrentUser(getActivity()));
        mTitleTv.setSelected(true);

        retrofit = RetrofitWrapper.getInstance().getRetrofit(getServiceClass(), true);

        versionName = DeviceInfo.getPackageVersionName(getActivity().getPackageName(), getActivity());

        // Defaults to 0 when no check was ever recorded, so the first launch always passes the
        // test below.
        long updateLastTime = PrefUtil.getLong(getActivity(), PrefKeys.checkedUpdate, 0L);
        // 86400000 ms is one day, so the interval is 43200000 ms, which is twelve hours.
        long updateDays = 86400000 / 2;

        // Example: if the last check was stored at T, a launch at T plus 11 hours gives a value
        // earlier than T and skips the check, while a launch at T plus 12 hours or later runs it.
        if (System.currentTimeMillis() - updateDays >= updateLastTime) {
            checkAppUpdate();
        }

        // Runs on every initView, whether or not the twelve-hour window has passed.
        checkLocalApk();

    }

    /**
     * Turns on auto-play and makes this fragment fill each page; the banner data is a single
     * drawable resource id.
     */
    private void initBanner() {
        mAccordionBanner.setAutoPlayAble(true);
        mAccordionBanner.setAdapter(this);

        mAccordionBanner.setData(new int[]{R.drawable.tempbanner});
        // Rebuilds the tile list and asks the grid to redraw.
        items = shortcutStore.buildItems();
        gridAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {

        gridAdapter = new DraggableGridViewAdapter(getContext(), items);

        // Three tiles per row, separated by dividers drawn with the paint from
        // ScreenUtils.createBorderPaint.
        mXRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(getContext())
                .setPaint(ScreenUtils.createBorderPaint(getContext()))
                .build());

        // The grid is a fixed set of tiles, so pull-to-refresh and load-more are both turned off.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);

        // DragItemCallback moves entries inside gridAdapter. The helper must be attached to the
        // RecyclerView before a drag can start, and the adapter receives the same helper so that
        // drags can be started from its items.
        dragCallback = new DragItemCallback(gridAdapter);
        dragHelper = new ItemTouchHelper(dragCallback);
        dragHelper.attachToRecyclerView(mXRecyclerView);
        // up, down, left and right
        dragCallback.setDragFlags(15);
        gridAdapter.enableDragItem(dragHelper);
        gridAdapter.setOnItemClickListener(this);

        mXRecyclerView.setAdapter(gridAdapter);

        // While a tile is held, it is tinted white_f2, and onItemCleared restores white when the
        // press or drag ends; a move needs no extra work here.
        gridAdapter.setOnItemDragListener(new ItemMoveListener() {
            @Override
            public void onItemSelected(RecyclerView.ViewHolder viewHolder, int itemPosition) {
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_f2));
            }

            @Override
            public void onItemMoved(RecyclerView.ViewHolder sourceViewHolder, int sourcePosition, RecyclerView.ViewHolder targetViewHolder, int targetPosition) {
            }

            @Override
            public void onItemCleared(RecyclerView.ViewHolder viewHolder, int itemPosition) {
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        });

        // Tiles fade in with an alpha animation lasting 200 ms.
        gridAdapter.setItemAnimation(AnimationType.ALPHA);

        gridAdapter.setItemAnimationDuration(200);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_temp;
    }

    /**
     * Registers the banner click delegate and the settings button; ClickHelper delivers the
     * debounced clicks to call(Object).
     */
    @Override
    public void initListener() {
        mAccordionBanner.setDelegate(this);

        ClickHelper.bindDebouncedClicks(this, mSettings);
    }

    /**
     * Receives each debounced click and expects the emitted object to be a View.
     */
    @Override
    public void call(Object o) {
        onSettingsClick((View) o);
    }

    /**
     * Opens the tapped ad's link in HtmlViewActivity with an empty title; a null model is ignored.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        DocWorkTableVo.AdObject obj = (DocWorkTableVo.AdObject) model;
        if (obj != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), HtmlViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("webviewurl", obj.getLinkUrl());
            startActivity(intent);
        }
    }

    /**
     * Loads the ad's picture URL into the page's ImageView through GlideUtils with a placeholder;
     * a page with a null model is left as it is.
     */
    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        DocWorkTableVo.AdObject obj = (DocWorkTableVo.AdObject) model;
        if (obj != null) {
            GlideUtils.getInstance().loadWithPlaceholder(getContext(), (ImageView) view, obj.getPicUrl());
        }
    }

    /**
     * Grid taps go to openFeature with the tapped position.
     */
    @Override
    public void onItemClick(View view, Object obj, int position) {
        openFeature(position);
    }

    /**
     * Persists the adapter's current order, which reflects any drags, through
     * ReportMenuBuilder.saveOrder.
     */
    public void saveItemOrder() {
        shortcutStore.saveOrder(gridAdapter.getData());
    }

    /**
     * Looks the tile up in the adapter's live data, so a dragged tile still opens its own screen.
     * Types 100, 101, 102 and 104 start report activities, while 103 and 105 show a short toast
     * saying the feature is not yet open. Any other type does nothing, because there is no default
     * branch.
     */
    private void openFeature(int position) {

        InstiMainItemData item = gridAdapter.getData().get(position);
        switch (item.getType()) {
            case 100:
                Intent intent1 = new Intent(getActivity(), JingyingOnewActivity.class);
                startActivity(intent1);
                break;
            case 101:
                Intent intent2 = new Intent(getActivity(), MengzhengActivity.class);
                startActivity(intent2);
                break;
            case 102:
                Intent intent3 = new Intent(getActivity(), XiaoShouActivity.class);
                startActivity(intent3);
                break;
            case 103:
                ToastUtils.showShort(getActivity(),"此功能暂未开放");
                break;
            case 104:
                Intent intent5 = new Intent(getActivity(), BaoDoctorActivity.class);
                startActivity(intent5);
                break;
            case 105:
                ToastUtils.showShort(getActivity(),"此功能暂未开放");
                break;
        }
    }

    /**
     * Only the settings button opens TempSettingActivity; any other view is ignored.
     */
    public void onSettingsClick(View view) {
        if (view == mSettings) {
            Intent setting = new Intent(getActivity(), TempSettingActivity.class);
            startActivity(setting);
        }
    }

    /**
     * Cleans up a previously downloaded APK whose path is saved in preferences. An empty path, or
     * a file the package manager cannot parse, is left alone. If StringUtils.isVersionNewer finds
     * the archive version is not newer than the installed one (for example 2.1.0 against 2.1.0),
     * the file is deleted and the saved path is cleared, so later calls skip it.
     */
    private void checkLocalApk() {
        String localApkPath = PrefUtil.getString(getActivity(), PrefKeys.installApkPath, "");

        if (!TextUtils.isEmpty(localApkPath)) {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(localApkPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                String appName = pm.getApplicationLabel(appInfo).toString();
                String packageName = appInfo.packageName;
                String versionName = info.versionName;
                if (!StringUtils.isVersionNewer(versionName, this.versionName)) {
                    FileUtils.deletePath(localApkPath);
                    PrefUtil.putString(getActivity(), PrefKeys.installApkPath, "");
                }
            }
        }
    }

    /**
     * Asks the server for the latest app version with selectApp; the Action0 passed to
     * subscribeDataWith shows the loading dialog.
     */
    private void checkAppUpdate() {
        subscribeDataWith(workApi.selectApp("1", "1"),
                new SubscribeBefore<AppVersionVo>(this, new SubscriberOnNextListener<AppVersionVo>() {
                    @Override
                    public void onNext(final AppVersionVo appVersion) {
                        // Stored before the null check, so any delivered response, even a null
                        // one, restarts the twelve-hour window. A request that never reaches
                        // onNext stores nothing, so the next initView tries again.
                        PrefUtil.putLong(getActivity(), PrefKeys.checkedUpdate, System.currentTimeMillis());
                        if (appVersion != null) {
                            if (StringUtils.isVersionNewer(appVersion.getVersion(), versionName)) {
                                // The host activity must be a BaseActivity. Storage permission is
                                // requested with code 99, and only its callback shows the
                                // confirmation dialog.
                                BaseActivity activity = (BaseActivity) getActivity();
                                activity.requestPermission("请求读写文件权限", 99, new PositionListener() {
                                    @Override
                                    public void onPositionChanged(int position) {
                                        DialogUtils.showTipsDialog(getActivity(), "确定", "确定下载新的版本？",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Confirming starts ApkDownloader with the server's
                                                        // link URL and version, then closes the dialog.
                                                        ApkDownloader.download(getActivity(), 1,
                                                                appVersion.getLinkUrl(), appVersion.getVersion());
                                                        dialog.dismiss();
                                                    }
                                                });
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        }
                    }
                }), new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        });
    }

}
