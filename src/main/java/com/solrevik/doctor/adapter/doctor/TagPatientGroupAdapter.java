/*
 * Shows tag groups, each row holding a name, a patient count and a nested vertical patient list
 * (StarPatientAdapter) that starts hidden, expands or collapses with a height animation, and
 * rotates an arrow image as it does so. A click on a group goes to the outer onClickListener while
 * the nested adapter is not yet tasked and the group has patients, and otherwise toggles the
 * nested list. addAdapterItem appends patients to a row's nested list and marks it tasked. A long
 * press shows a tips dialog, and confirming it starts TagPatientManageActivity for a result with
 * the tag and any loaded patients. Rows are found through mRecyclerView's LinearLayoutManager, so
 * these methods work only on rows that are currently laid out.
 */
package com.solrevik.doctor.adapter.doctor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.patientmanage.TagPatientManageActivity;
import com.solrevik.doctor.activity.doctor.patientmanage.data.TagInfo;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组適配器
 */

public class TagPatientGroupAdapter extends RecyclerAdapter<TagInfo> implements View.OnClickListener{

    /**
     * Called with the clicked group view, whose tag holds the row position.
     */
    View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the nested patient item tapped inside any group.
     */
    ResultListener onSelectListener;

    public void setOnSelectListener(ResultListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Sent to TagPatientManageActivity as the user_manage_status extra.
     */
    int status;
    Activity mContext;

    /**
     * The list this adapter is shown in; it must use a LinearLayoutManager because several methods
     * cast its layout manager to one.
     */
    RecyclerView mRecyclerView;

    public void setStatus(int status) {
        this.status = status;
    }

    public TagPatientGroupAdapter(Activity context,int layoutId, RecyclerView recyclerView) {
        super(layoutId);
        this.mContext = context;
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected void onBindData(final RecyclerViewHolder holder, final int position, final TagInfo item) {
        ((TextView) holder.findViewById(R.id.name)).setText(item.getTagName());
        ((TextView) holder.findViewById(R.id.number)).setText(item.getPatNum()+"");
        final RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.recyclerView);
        // A new layout manager is set on each bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(),OrientationHelper.VERTICAL,false));
        // A recycled row keeps the divider it was given at its first bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(holder.getContext()).setSize(ScreenUtils.dpToPx(1.0F)).setColor(ResourceUtils.getColorCompat(holder.getContext(),R.color.back_interept)).build());
        }
        recyclerView.setTag(recyclerView.getHeight());
        // Each bind sets a new nested adapter, so items that addAdapterItem put into the previous
        // one are gone once the row is bound again.
        final StarPatientAdapter adapter = new StarPatientAdapter(R.layout.activity_patient_manage_adapter, false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (onSelectListener != null) {
                    onSelectListener.onResult(adapter.getItem(pos));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Each bind starts the nested list collapsed, whatever its state was before.
        recyclerView.setVisibility(View.GONE);
        View group = holder.findViewById(R.id.group);
        // This tag is read back on long press to choose which TagInfo is sent on.
        group.setTag(position);
        final ImageView iv = (ImageView) holder.findViewById(R.id.iv);
        group.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                DialogUtils.showTipsDialog(mContext, "", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Finds the nested adapter again through the outer layout manager, so the
                        // row at position must still be laid out when the dialog is confirmed.
                        StarPatientAdapter adapter = (StarPatientAdapter) ((RecyclerView) ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findViewByPosition(position).findViewById(R.id.recyclerView)).getAdapter();
                        Intent intent = new Intent(v.getContext(),TagPatientManageActivity.class);
                        intent.putExtra("user_manage_status", status);
                        intent.putExtra("common_model", getItem((Integer) v.getTag()));
                        // The data extra is added only when the nested list has items, and it
                        // requires getData to return an ArrayList of Parcelable items for the
                        // cast.
                        if (adapter.getData() != null && adapter.getData().size() > 0){
                            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) adapter.getData());
                        }
                        // Request code 1; the result goes back to the hosting Activity.
                        mContext.startActivityForResult(intent, 1);
                    }
                }, new int[0]);
                // The long press is taken, so releasing it does not also tap the group.
                return true;
            }
        });
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After addAdapterItem has run, or for a group with no patients, the click toggles
                // expansion here instead of going outward.
                if (!adapter.isTasked && item.getPatNum() > 0) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }else {
                    startAnimator(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 把病人填入分组
     */
    public void addAdapterItem(int parentPosition,List<PatientInfo> data){
        // parentPosition is the outer adapter position, and that row must be laid out for
        // findViewByPosition to find it.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
        View view = linearLayoutManager.findViewByPosition(parentPosition);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        StarPatientAdapter adapter = (StarPatientAdapter)recyclerView.getAdapter();
        adapter.addItems(data);
        // Marks the group so that later clicks expand or collapse it instead of reaching
        // onClickListener.
        adapter.setTasked(true);
    }

    public void startAnimator(int i){
        LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
        View itemView = layoutManager.findViewByPosition(i);
        ImageView iv = (ImageView)itemView.findViewById(R.id.iv);
        RecyclerView recyclerView = (RecyclerView)itemView.findViewById(R.id.recyclerView);
        // The rotation is chosen from the visibility before show or dismiss changes it.
        iv.startAnimation(starAnimator(recyclerView.getVisibility()));
        if (recyclerView.getVisibility() == View.GONE){
            // The target height treats each nested row as 55dp, so 3 items give 165dp converted to
            // pixels.
            show(recyclerView, recyclerView.getAdapter().getItemCount()* ScreenUtils.dpToPx(55.0F),i);
        }else {
            dismiss(recyclerView, recyclerView.getAdapter().getItemCount()* ScreenUtils.dpToPx(55.0F));
        }
    }

    public void show(final RecyclerView v, int h, final int position){
        // Made visible first so that its height can grow from 0 over 200 ms.
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0,h);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                v.getLayoutParams().height = value;
                v.setLayoutParams(v.getLayoutParams());
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewHelper.bindAdapter(mRecyclerView, position);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void dismiss(final View v, int h){
        ValueAnimator animator = ValueAnimator.ofInt(h,0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The view is hidden only on the frame whose value is 0, so the list stays visible
                // while it shrinks.
                if (value == 0){
                    v.setVisibility(View.GONE);
                }
                v.getLayoutParams().height = value;
                v.setLayoutParams(v.getLayoutParams());
            }
        });
        animator.start();
    }

    public RotateAnimation starAnimator(int visibility){
        // A collapsed (GONE) list rotates the arrow from 0 to 90 degrees and an expanded one from
        // 90 to 0, about its centre; fillAfter keeps the final angle once the animation ends.
        RotateAnimation anim = new RotateAnimation(visibility == View.GONE?0:90,visibility != View.GONE?0:90,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        anim.setInterpolator(new LinearInterpolator());//匀速
        anim.setDuration(200);
        anim.setFillAfter(true);
        return anim;
    }
}
