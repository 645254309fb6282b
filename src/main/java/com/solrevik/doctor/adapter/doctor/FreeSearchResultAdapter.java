/*
 * Shows patient search results with a selection icon, phone, real name and avatar. swapData
 * replaces the whole list and redraws it. The first time a position higher than any bound before
 * is bound, that row slides up from the bottom of the screen, tracked by
 * mLastAnimatedItemPosition.
 */
package com.solrevik.doctor.adapter.doctor;

import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.searchview.util.SearchViewUtils;

import java.util.List;

public class FreeSearchResultAdapter extends RecyclerAdapter<PatientInfo> {

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate. swapData does not
     * reset it, so after a swap only positions beyond the old highest animate.
     */
    private int mLastAnimatedItemPosition = -1;

    public FreeSearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void swapData(List<PatientInfo> data) {
        clearAll();
        addItems(data);
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, final int position, PatientInfo item) {
        // Scrolling back rebinds lower positions without animation, e.g. once 0..7 have animated,
        // binding 3 skips it.
        if (mLastAnimatedItemPosition < position) {
            animateItem(viewHolder.itemView);
            mLastAnimatedItemPosition = position;
        }
        ImageView select = (ImageView) viewHolder.findViewById(R.id.select_iv);
        // The icon is set on every bind, because a recycled row may still show the previous item's
        // icon.
        if (item.isSelect()) {
            select.setImageResource(R.drawable.ic_selected);
        } else {
            select.setImageResource(R.drawable.ic_unselected);
        }
        TextView phone = (TextView) viewHolder.findViewById(R.id.phone);
        phone.setText(item.getPhone());
        TextView name = (TextView) viewHolder.findViewById(R.id.name);
        name.setText(item.getRealName());
        ImageView avatar = (ImageView) viewHolder.findViewById(R.id.avatar);
        GlideUtils.getInstance().loadAvatar(viewHolder.getContext(), item.getAvatar(), avatar);

    }

    private void animateItem(View view) {
        // The row starts one screen height below its place and moves back to 0 over 700 ms with a
        // strong deceleration; the cast requires the view's context to be an Activity.
        view.setTranslationY(SearchViewUtils.getScreenHeight((Activity) view.getContext()));
        view.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(3.f))
                .setDuration(700)
                .start();
    }

}
