/*
 * Shows banner entries in a draggable list, each row with its order index and creation time. Rows
 * switch between an edit state with edit and delete buttons and a sort state with a sort handle.
 * The adapter is its own click listener: delete first asks for confirmation and then passes the
 * view to the outside onClickListener. Edit opens ClinicBannerAddActivity for a result with the
 * chosen banner. startTranslateAnimation switches the mode on rows already on screen, while
 * convert applies the current mode to rows bound later.
 */
package com.solrevik.doctor.adapter.organization;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.organization.clinic.ClinicBannerAddActivity;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseDragAdapter;
import com.solrevik.doctor.data.organization.BannerInfo;

import java.util.List;

public class ClinicBannerAdapter extends SuperBaseDragAdapter<BannerInfo> implements View.OnClickListener {

    BaseActivity mContext;

    boolean isSort;

    /**
     * When true, the edit button is hidden in every row, leaving delete as the only action in edit
     * mode.
     */
    boolean isBulletin;

    public void setSort(boolean sort) {
        isSort = sort;
    }

    public void setBulletin(boolean bulletin) {
        isBulletin = bulletin;
    }

    public void setEditListener(View.OnClickListener editListener) {
        this.editListener = editListener;
    }

    View.OnClickListener editListener;

    View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ClinicBannerAdapter(BaseActivity context, List<BannerInfo> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public void addItem(BannerInfo item) {
        // Appends and redraws the whole list, so positions stored as tags are refreshed on the
        // next bind.
        mData.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List<BannerInfo> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, BannerInfo item, int position) {
        helper.setVisible(R.id.sort, isSort);
        helper.setVisible(R.id.edit_layout, !isSort);
        helper.setVisible(R.id.edit, !isBulletin);
        // The position stored as the view tag is what onClick casts back to an int to find the
        // banner in mData.
        helper.setTag(R.id.delete, position);
        helper.setOnClickListener(R.id.delete, this);
        helper.setTag(R.id.edit, position);
        helper.setOnClickListener(R.id.edit, this);
        helper.setText(R.id.sortNumber, "" + item.getOrderIndex());
        helper.setText(R.id.create_time, item.getCreateTime());
    }

    @Override
    protected int getItemViewLayoutId(int position, BannerInfo item) {
        return R.layout.activity_clinic_banner_adapter;
    }

    public void startTranslateAnimation(LinearLayoutManager layoutManager, boolean isSort) {
        this.isSort = isSort;
        // Only children currently attached to the layout manager are animated; rows bound
        // afterwards take their visibility from the updated isSort in convert.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            layoutManager.getChildAt(i).findViewById(R.id.edit_layout);
            starAnimator(layoutManager.getChildAt(i).findViewById(R.id.edit_layout), !isSort);
            starAnimator(layoutManager.getChildAt(i).findViewById(R.id.sort), isSort);
        }
    }

    private void starAnimator(View view, boolean isSort) {
        if (view != null) {
            view.setVisibility(isSort ? View.VISIBLE : View.GONE);
            // When showing, the view slides from its full width to 0 while fading 0→1; when
            // hiding, it slides from 0 to its width while fading 1→0, over 200 ms.
            float start = isSort ? view.getWidth() : 0;
            float end = isSort ? 0 : view.getWidth();

            float alphStart = isSort ? 0 : 1;
            float alphEnd = isSort ? 1 : 0;
            final AlphaAnimation animation2 = new AlphaAnimation(alphStart, alphEnd);
            TranslateAnimation animation = new TranslateAnimation(start, end, 0, 0);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation2);
            animationSet.addAnimation(animation);
            animationSet.setDuration(200);
            animationSet.start();
            view.startAnimation(animationSet);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            // The outside listener runs only from the dialog's positive callback, after the dialog
            // is dismissed.
            DialogUtils.showTipsDialog(v.getContext(), "", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            }, new int[0]);
        } else {
            // Any click other than delete is treated as edit, and the edit tag holds the row
            // position.
            Intent intent = new Intent(mContext, ClinicBannerAddActivity.class);
            BannerInfo bulletinDetailData = mData.get((int) v.getTag());
            intent.putExtra("user_manage_status", bulletinDetailData.getOrderIndex());
            intent.putExtra("common_model", bulletinDetailData);
            // Request code 1 returns the result to the hosting BaseActivity.
            mContext.startActivityForResult(intent, 1);
        }

    }
}
