/*
 * Shows the clinic's advertising banners twice, as an auto-playing banner strip and as a list that
 * can be reordered by drag, and deletes, adds or edits entries through ClinicBannerAddActivity.
 * getTask loads the list from the API and refills both views; if the list is empty it opens the
 * add screen right away. The right toolbar button's label doubles as the sort-mode state:
 * toggleSortMode flips the label, drag handling and bottom button together, and saveSortOrder
 * sends the new id order and then reloads. sortChanged is shared between the save callback and
 * getTask so the reload after a save shows the loading dialog while an ordinary reload does not.
 */
package com.solrevik.doctor.activity.organization.clinic;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.solrevik.common.frame.bgabanner.BGABanner;
import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.organization.ClinicBannerAdapter;
import com.solrevik.doctor.callback.DragItemCallback;
import com.solrevik.doctor.callback.ItemMoveListener;
import com.solrevik.doctor.data.organization.BannerInfo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Serves as BGABanner's adapter through fillBannerItem and as the debounced click target through
 * call(View).
 */
public class ClinicBannerActivity extends BaseRequestActivity implements BGABanner.Adapter, Action1<View> {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.add)
    Button mAddBtn;
    @BindView(R.id.banner_main_accordion)
    BGABanner mAccordionBanner;

    /**
     * Owns mData, which is the same list object as bannerList; every refresh, delete and sort
     * reads or rewrites it.
     */
    ClinicBannerAdapter adapter;

    List<BannerInfo> bannerList = new ArrayList<>();
    ItemTouchHelper itemTouchHelper;

    /**
     * Wraps the adapter as the ItemTouchHelper callback, so drags reach the adapter once
     * enableDragItem is called with itemTouchHelper.
     */
    DragItemCallback wrappedAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_banner;
    }

    @Override
    public void initView() {
        // The loading dialog must exist before getTask at the end of this method, because the
        // request callbacks show it.
        loadingDialog = new LoadingDialog(this);
        setToolbarTitle("机构广告");
        setBackIvStyle(false);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("排序");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_main))
                .setSize(ScreenUtils.dpToPx(10.0F)).build());
        // The adapter gets bannerList itself, so clearing or filling adapter.mData later also
        // changes bannerList.
        adapter = new ClinicBannerAdapter(this, bannerList);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        wrappedAdapter = new DragItemCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(wrappedAdapter);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // items may be dragged in every direction
        wrappedAdapter.setDragFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        // Tints the row being dragged and restores plain white when it is released, so the user
        // can see which item is moving.
        adapter.setOnItemDragListener(new ItemMoveListener() {

            @Override
            public void onItemMoved(RecyclerView.ViewHolder viewHolder, int fromPosition, RecyclerView.ViewHolder target, int toPosition) {
            }

            @Override
            public void onItemSelected(RecyclerView.ViewHolder viewHolder, int position) {
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(ClinicBannerActivity.this, R.color.white_f2));
            }

            @Override
            public void onItemCleared(RecyclerView.ViewHolder viewHolder, int position) {
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(ClinicBannerActivity.this, R.color.white));
            }
        });
        mRecyclerView.setAdapter(adapter);
        setEmptyMessage("暂无广告,点击添加广告");
        // Loading comes last so that the adapter, dividers and drag helper are already set up when
        // the first result arrives.
        getTask();

    }


    /**
     * Joins the ids in their current on-screen order into one comma-separated string, e.g. ids a,
     * b, c give "a,b,c"; an empty list sends an empty string.
     */
    private void saveSortOrder() {
        String placeIds = "";
        for (int i = 0; i < adapter.mData.size(); i++) {
            if (i == 0) {
                placeIds = adapter.mData.get(i).getId();
            } else {
                placeIds += "," + adapter.mData.get(i).getId();
            }
        }
        Observable observable = ((FragmentClinitApi) api).updateAdvertisementPlace(placeIds,
                UserSession.getUserToken(this));
        subscribeData(observable,
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        // Setting the flag before getTask makes that reload show the loading
                        // dialog; showBanners clears it again.
                        sortChanged = true;
                        // Runs while the label still shows sort mode, so this call takes the else
                        // branch and leaves sort mode.
                        toggleSortMode();
                        ToastUtils.showShort(getBaseActivity(), "排序成功");
                        getTask();
                    }
                }), new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                });
    }

    @Override
    public void getTask() {
        // Refreshes the list and the banner strip from the server; it is used on start, after a
        // delete, a saved order or a successful return from the add screen.
        Observable observable = ((FragmentClinitApi) api).getAdvertisementList(
                UserSession.getCurrentUser(this),
                UserSession.getUserToken(this));
        subscribeData(observable,
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        showBanners((List<BannerInfo>) data);
                    }

                    public void showBanners(List<BannerInfo> data) {
                        sortChanged = false;
                        // no banners yet: go straight to the add screen
                        if (data == null || data.size() == 0) {
                            adapter.mData.clear();
                            adapter.notifyDataSetChanged();
                            mAccordionBanner.setAutoPlayAble(false);
                            mAccordionBanner.setData(new int[]{R.drawable.banner});
                            hideEmptyView();
                            ActivityNavigator.startActivityForResultWithStatus(getBaseActivity(), ClinicBannerAddActivity.class, 1, 1);
                            return;
                        }
                        // Clears before adding so a reload replaces the rows instead of appending
                        // to them.
                        adapter.mData.clear();
                        adapter.addItems(data);

                        // Auto-play only makes sense with at least two pictures; a single banner
                        // stays still.
                        mAccordionBanner.setAutoPlayAble(data.size() > 1);
                        mAccordionBanner.setAdapter(ClinicBannerActivity.this);
                        if (data != null && data.size() > 0) {
                            mAccordionBanner.setData(data, null);
                        } else {
                            mAccordionBanner.setData(new int[]{R.drawable.banner});
                        }
                    }
                }), new Action0() {
                    @Override
                    public void call() {
                        // Only a reload that follows a saved order shows the dialog; first loads
                        // and plain refreshes stay silent.
                        if (sortChanged)
                            loadingDialog.show();
                    }
                });
    }

    @Override
    public void initAction() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is used as a position that counts header views, so subtracting
                // getHeaderViewCount gives the mData index; with one header, tag 3 maps to
                // mData.get(2).
                int position = (int) v.getTag();
                String id = adapter.mData.get(position - adapter.getHeaderViewCount()).getId();
                Observable observable = ((FragmentClinitApi) api).delAdvertisement(UserSession.getCurrentUser(getBaseActivity()),
                        id,
                        UserSession.getUserToken(getBaseActivity()));
                subscribeData(observable,
                        new SubscribeBefore(ClinicBannerActivity.this, new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object data) {
                                ToastUtils.showShort(getBaseActivity(), "删除广告成功");
                                getTask();
                            }
                        }), new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.show();
                            }
                        });

            }
        });
        // The empty view's no_data child is bound too, so tapping the empty message opens the add
        // screen.
        ClickHelper.bindDebouncedClicks(this, mRightButton, mAddBtn, getEmptyView().findViewById(R.id.no_data));
    }

    @Override
    public void call(View v) {
        // The add button does two jobs: with the add label it opens the add screen, and in sort
        // mode (save label) it saves the order.
        switch (v.getId()) {
            // The view with id save_button toggles sort mode without saving anything.
            case R.id.save_button:
                toggleSortMode();
                break;
            case R.id.no_data:
                ActivityNavigator.startActivityForResultWithStatus(this, ClinicBannerAddActivity.class, 1, 1);
                break;
            case R.id.add:
                if (mAddBtn.getText().equals("添加广告"))
                    ActivityNavigator.startActivityForResultWithStatus(this, ClinicBannerAddActivity.class, adapter.mData.size() + 1, 1);
                else
                    saveSortOrder();
                break;
        }
    }

    /**
     * The right button's current label decides the direction, so the button, the bottom button
     * label, dragging and the row animation always change together.
     */
    private void toggleSortMode() {
        if (mRightButton.getText().equals("排序")) {
            mRightButton.setText("取消");
            adapter.enableDragItem(itemTouchHelper);
            mAddBtn.setText("保存排序");
            adapter.startTranslateAnimation((LinearLayoutManager) mRecyclerView.getLayoutManager(), true);
        } else {
            mRightButton.setText("排序");
            adapter.disableDragItem();
            mAddBtn.setText("添加广告");
            adapter.startTranslateAnimation((LinearLayoutManager) mRecyclerView.getLayoutManager(), false);
        }
        // The full rebind is deferred 300 ms, after the translate animation has been started,
        // instead of running at the same moment.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 300L);
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentClinitApi.class;
    }

    /**
     * True only between a successful order save and the next showBanners.
     */
    boolean sortChanged;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request that comes back with RESULT_OK reloads, whatever its request code.
        if (resultCode == RESULT_OK) {
            getTask();
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        BannerInfo item = (BannerInfo) model;
        if (item != null)
            GlideUtils.getInstance().loadWithPlaceholder(getBaseActivity(),
                    (ImageView) itemView, item.getImageUrl());
    }
}
