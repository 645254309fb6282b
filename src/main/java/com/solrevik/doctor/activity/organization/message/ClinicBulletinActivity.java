/*
 * Shows the organization's bulletin list and lets the user delete bulletins, open one for editing,
 * or reorder them by dragging. getTask loads one page of up to 99 bulletins and replaces the
 * adapter's rows; an empty result opens ClinicBulletinAddActivity straight away. The right toolbar
 * button and the add button share a sort mode: toggleSortMode swaps their labels, turns dragging
 * on or off and animates each visible row between its edit controls and its sort handle. While
 * sorting, the add button sends the new order through submitOrder. A delete, a submitted order and
 * any RESULT_OK return from the add screen all reload the list with getTask.
 */
package com.solrevik.doctor.activity.organization.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MessageApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseDragAdapter;
import com.solrevik.doctor.callback.DragItemCallback;
import com.solrevik.doctor.callback.ItemMoveListener;
import com.solrevik.doctor.data.organization.BulletinEntity;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implementing Action1<View> lets ClickHelper.bindDebouncedClicks in initAction send clicks to
 * call(View).
 */
public class ClinicBulletinActivity extends BaseRequestActivity implements Action1<View> {
    BulletinAdapter adapter;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.add)
    Button mAdd;

    /**
     * This list is passed to the adapter once, at construction. The rest of the class reads rows
     * through adapter.mData.
     */
    List<BulletinEntity.Bulletin> bulletins = new ArrayList<>();

    DragItemCallback dragCallback;

    ItemTouchHelper itemTouchHelper;

    /**
     * Set true only after an order is saved, so that the reload which follows shows the loading
     * dialog before its request. handleResult clears it, so other loads show no dialog from this
     * flag.
     */
    boolean needRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_bulletin;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        setToolbarTitle("机构公告");
        setBackIvStyle(false);
        setEmptyImageAndMessage(R.drawable.button_corners_blue, "添加公告");
        setEmptyMessage("暂无公告,点击添加公告");
        mRightButton.setText("排序");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setVisibility(View.VISIBLE);
        adapter = new BulletinAdapter(this, bulletins);
        // With edit hidden, convert hides every row's edit button, so rows offer only delete and a
        // tap on the row itself.
        adapter.setEditHidden(true);
        dragCallback = new DragItemCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        // The helper is attached only once. enableDragItem and disableDragItem in toggleSortMode
        // decide whether rows can actually be dragged.
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_main))
                .setSize(ScreenUtils.dpToPx(10.0F))
                .build());
        mRecyclerView.setAdapter(adapter);
        dragCallback.setDragFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
        // Tints the dragged row white_f2 while it is held and sets it back to white on release.
        // onItemMoved does nothing here.
        adapter.setOnItemDragListener(new ItemMoveListener() {
            @Override
            public void onItemSelected(RecyclerView.ViewHolder source, int sourcePosition) {
                source.itemView.setBackgroundColor(ContextCompat.getColor(ClinicBulletinActivity.this, R.color.white_f2));
            }

            @Override
            public void onItemMoved(RecyclerView.ViewHolder source, int sourcePosition, RecyclerView.ViewHolder target, int targetPosition) {

            }

            @Override
            public void onItemCleared(RecyclerView.ViewHolder source, int sourcePosition) {
                source.itemView.setBackgroundColor(ContextCompat.getColor(ClinicBulletinActivity.this, R.color.white));
            }
        });

        getTask();
    }

    @Override
    public void getTask() {
        ArrayMap<String, Object> paramMap = MapFactory.getUserMap(this);
        // Requests only the first page, with a size of 99.
        paramMap.put("pageSzie", 99);
        paramMap.put("pageNo", 1);
        Observable observable = ((MessageApi) api).getOrgNotice(paramMap);
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                handleResult((BulletinEntity) object);
            }

            public void handleResult(BulletinEntity entity) {
                needRefresh = false;
                // With no bulletins, the add screen opens at once with display order 1. The
                // adapter is cleared on this path, so rows from an earlier load are removed.
                if (entity == null || entity.getBulletinList() == null || entity.getBulletinList().size() <= 0) {
                    adapter.clearAll();
                    hideEmptyView();
                    ActivityNavigator.startActivityForResultWithStatus(getBaseActivity(), ClinicBulletinAddActivity.class, 1, 1);
                    return;
                }
                adapter.clearAll();
                adapter.addItems(entity.getBulletinList());
            }
        }), new Action0() {
            @Override
            public void call() {
                if (needRefresh) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * Joins the row ids in their current adapter order into one comma-separated string. For ids a,
     * b and c it builds "a,b,c"; an empty list gives "". The order is sent together with the
     * current user and token.
     */
    private void submitOrder() {
        String ids = "";
        for (int i = 0; i < adapter.mData.size(); i++) {
            ids = i == 0 ? adapter.mData.get(i).getId() : ids + "," + adapter.mData.get(i).getId();
        }
        Observable observable = ((MessageApi) api).orderOrgNotice(ids, UserSession.getCurrentUser(this), UserSession.getUserToken(this));
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object object) {
                // needRefresh must be set before getTask so the reload shows its dialog.
                // toggleSortMode then flips the button labels from the sorting ones back to the
                // normal ones.
                needRefresh = true;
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
    public Class<?> getApiClass() {
        return MessageApi.class;
    }

    @Override
    public void initAction() {
        // The right button, the add button and the empty view's no_data child all report to
        // call(View).
        ClickHelper.bindDebouncedClicks(this, mRightButton, mAdd, getEmptyView().findViewById(R.id.no_data));
        adapter.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the adapter position that convert set on the delete button.
                // Subtracting the header count turns it into an mData index: with one header, tag
                // 3 gives mData[2].
                String id = adapter.mData.get((int) v.getTag() - adapter.getHeaderViewCount()).getId();
                Observable observable = ((MessageApi) api).delOrgNotice(id, UserSession.getUserToken(getBaseActivity()));
                subscribeData(observable, new SubscribeBefore(ClinicBulletinActivity.this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        ToastUtils.showShort(getBaseActivity(), "删除公告成功");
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
        // Tapping a row opens the add screen for editing, passing the bulletin and its order
        // number. Integer.valueOf throws if getOrderno is not numeric. A RESULT_OK return reloads
        // the list through onActivityResult.
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Intent intent = new Intent(getBaseActivity(), ClinicBulletinAddActivity.class);
                BulletinEntity.Bulletin bulletin = adapter.mData.get(position);
                intent.putExtra("user_manage_status", Integer.valueOf(bulletin.getOrderno()));
                intent.putExtra("common_model", bulletin);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Each row shows either edit_layout in normal mode or the sort handle in drag mode. The
     * adapter is itself the click listener for the delete and edit buttons, but onClick acts only
     * on delete.
     */
    private class BulletinAdapter extends SuperBaseDragAdapter<BulletinEntity.Bulletin> implements View.OnClickListener{
        /**
         * convert reads this flag when rows are rebound. updateDragMode sets it and animates the
         * rows already on screen.
         */
        boolean dragMode;
        View.OnClickListener deleteListener;
        boolean editHidden;

        public void setEditHidden(boolean editHidden) {
            this.editHidden = editHidden;
        }

        public void setDeleteListener(View.OnClickListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        BaseActivity activity;

        public BulletinAdapter(BaseActivity context,  List<BulletinEntity.Bulletin> data) {
            super(context, data);
            activity = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, BulletinEntity.Bulletin data, int position) {
            holder.setVisible(R.id.sort, dragMode);
            holder.setVisible(R.id.edit_layout, !dragMode);
            holder.setVisible(R.id.edit, !editHidden);
            // The position stored in the tag is what the activity's delete listener uses to look
            // up the bulletin.
            holder.setTag(R.id.delete, position);
            holder.setOnClickListener(R.id.delete, this);
            holder.setTag(R.id.edit, position);
            holder.setOnClickListener(R.id.edit, this);
            holder.setText(R.id.sortNumber, "显示序号" + data.getOrderno());
            holder.setText(R.id.create_time, data.getCreateTime());
        }

        @Override
        protected int getItemViewLayoutId(int viewType, BulletinEntity.Bulletin data) {
            return R.layout.activity_clinic_banner_adapter;
        }

        /**
         * Only children currently attached to the layout manager are animated. Rows bound later
         * pick up dragMode in convert, and the delayed notifyDataSetChanged in toggleSortMode
         * rebinds every row.
         */
        public void updateDragMode(LinearLayoutManager layoutManager, boolean dragMode) {
            this.dragMode = dragMode;
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View view = layoutManager.getChildAt(i).findViewById(R.id.edit_layout);

                animateVisibility(layoutManager.getChildAt(i).findViewById(R.id.edit_layout), !dragMode);
                animateVisibility(layoutManager.getChildAt(i).findViewById(R.id.sort), dragMode);
            }
        }

        /**
         * The visibility is set at once, then the animation plays. Showing a view slides it from
         * its own width to 0 and fades it from 0 to 1; hiding slides it from 0 to its width and
         * fades it from 1 to 0. For a 120 px view being shown, it moves from 120 to 0 over 200 ms.
         * AnimationSet(true) makes both parts share one interpolator.
         */
        private void animateVisibility(final View view, final boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                float startX = visible ? view.getWidth() : 0f;
                float endX = visible ? 0f : view.getWidth();
                float alphaStart = visible ? 0f : 1f;
                float alphaEnd = visible ? 1f : 0f;
                final AlphaAnimation alpha = new AlphaAnimation(alphaStart, alphaEnd);
                TranslateAnimation animationRight = new TranslateAnimation(startX, endX, 0f, 0f);
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(alpha);
                set.addAnimation(animationRight);
                set.setDuration(200);
                set.start();
                view.startAnimation(set);
            }
        }

        @Override
        public void onClick(final View v) {
            // A confirmed delete dismisses the dialog and forwards the original button, so its
            // position tag reaches deleteListener.
            if (v.getId() == R.id.delete) {
                DialogUtils.showTipsDialog(v.getContext(), "确认删除", "您确认要删除公告吗？",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (deleteListener != null) {
                            deleteListener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void call(View v) {
        switch (v.getId()) {
            case R.id.add:
                // The button's label picks the action. The add label opens the add screen with
                // display order equal to the row count plus one, so 4 bulletins give 5. Any other
                // label means sort mode, and the order is submitted.
                if (mAdd.getText().equals("添加公告")) {
                    ActivityNavigator.startActivityForResultWithStatus(this, ClinicBulletinAddActivity.class, adapter.mData.size() + 1, 1);
                } else {
                    submitOrder();
                }
                break;
            case R.id.save_button:
                toggleSortMode();
                break;
            case R.id.no_data:
                // The empty view opens the add screen with display order 1.
                ActivityNavigator.startActivityForResultWithStatus(this, ClinicBulletinAddActivity.class, 1, 1);
                break;
        }
    }

    /**
     * The state is read from the right button's label: "排序" (sort) means normal mode, so this call
     * enters sort mode. The 300 ms delay lets the 200 ms row animations finish before all rows are
     * rebound with the new dragMode.
     */
    private void toggleSortMode() {
        if (mRightButton.getText().equals("排序")) {
            mRightButton.setText("取消");
            adapter.enableDragItem(itemTouchHelper);
            mAdd.setText("保存排序");
            adapter.updateDragMode((LinearLayoutManager)mRecyclerView.getLayoutManager(), true);
        } else {
            mRightButton.setText("排序");
            adapter.disableDragItem();
            mAdd.setText("添加公告");
            adapter.updateDragMode((LinearLayoutManager)mRecyclerView.getLayoutManager(), false);
        }
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. Any RESULT_OK return reloads the list; a cancelled
        // return keeps it as it is.
        if (resultCode == RESULT_OK) {
            getTask();
        }
    }
}
