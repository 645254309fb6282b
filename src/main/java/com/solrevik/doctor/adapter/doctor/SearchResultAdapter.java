/*
 * Shows patient search results with name, phone and avatar. swapData replaces the whole list and
 * redraws it. The first time a position higher than any bound before is bound, that row slides up
 * from the bottom of the screen, tracked by mLastAnimatedItemPosition.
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

public class SearchResultAdapter extends RecyclerAdapter<PatientInfo> {

    /**
     * Highest position animated so far; -1 lets position 0 animate, and swapData does not reset
     * it.
     */
    private int mLastAnimatedItemPosition = -1;

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void swapData(List<PatientInfo> data) {
        clearAll();
        addItems(data);
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, final int position, PatientInfo item) {
        if (mLastAnimatedItemPosition < position) {
            animateItem(viewHolder.itemView);
            mLastAnimatedItemPosition = position;
        }
        TextView name = (TextView) viewHolder.findViewById(R.id.name);
        // The name view shows the item's body and the phone view shows its content.
        name.setText(item.getBody());
        TextView phone = (TextView) viewHolder.findViewById(R.id.phone);
        phone.setText(item.getContent());
        ImageView avatar = (ImageView) viewHolder.findViewById(R.id.avatar);
        GlideUtils.getInstance().loadAvatar(viewHolder.getContext(), item.getAvatar(), avatar);

    }

    private void animateItem(View view) {
        // The row starts one screen height below its place and eases back to 0 over 700 ms; the
        // cast needs an Activity context.
        view.setTranslationY(SearchViewUtils.getScreenHeight((Activity) view.getContext()));
        view.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(3.f))
                .setDuration(700)
                .start();
    }

}
