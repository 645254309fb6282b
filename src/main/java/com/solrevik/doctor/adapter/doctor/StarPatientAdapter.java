/*
 * Lists patients with avatar, name and phone. In star mode each row shows a star icon; tapping it
 * opens a tips dialog, and confirming passes the row view, tagged with its position, to the
 * listener set through setOnClickListener. Each bind also records a row's measured height after
 * layout, read back through getHeight. isTasked is a flag kept only for callers to set and read.
 */
package com.solrevik.doctor.adapter.doctor;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.PatientInfo;

import java.util.List;

public class StarPatientAdapter extends RecyclerAdapter<PatientInfo> {
    /**
     * Height of the most recently laid-out row; it stays 0 until a row has been laid out.
     */
    private int height;
    View.OnClickListener onClickListener;

    public boolean isTasked() {
        return isTasked;
    }

    public void setTasked(boolean tasked) {
        isTasked = tasked;
    }

    boolean isTasked;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public StarPatientAdapter(int layoutResId, boolean isStar) {
        super(layoutResId);

        this.isStar = isStar;
    }

    /**
     * Returns the adapter's own list field, so changes made through it alter the adapter's data
     * without any notify call.
     */
    public List<PatientInfo> getData() {
        return mDataSet;
    }

    @Override
    protected void onBindData(final RecyclerViewHolder viewHolder, final int position, PatientInfo item) {
        // The height is read in a layout callback because a view has no height before layout; the
        // listener removes itself on its first call, so it runs once per bind.
        viewHolder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHolder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = viewHolder.itemView.getHeight();

            }
        });
        TextView phone = (TextView) viewHolder.findViewById(R.id.phone);
        TextView name = (TextView) viewHolder.findViewById(R.id.name);
        ImageView avatar = (ImageView) viewHolder.findViewById(R.id.avatar);
        GlideUtils.getInstance().loadAvatar(viewHolder.getContext(), item.getAvatar(), avatar);
        ImageView star = (ImageView) viewHolder.findViewById(R.id.stared);
        // The phone view is hidden in both modes; only the star's visibility depends on isStar.
        if (isStar) {
            phone.setVisibility(View.GONE);
            star.setVisibility(View.VISIBLE);
        } else {
            phone.setVisibility(View.GONE);
            star.setVisibility(View.GONE);
        }
        phone.setText(item.getPhone());
        name.setText(item.getName());
        // A new listener is made on every bind and captures this holder and the position as it was
        // at bind time.
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showTipsDialog(viewHolder.getContext(), "取消标星", "取消标星后,可在全部患者中重新标星", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (onClickListener != null) {
                            // The tag carries the position so that the one caller-supplied
                            // listener can tell which row was confirmed.
                            viewHolder.itemView.setTag(position);
                            onClickListener.onClick(viewHolder.itemView);
                        }
                        dialogInterface.dismiss();
                    }
                }, new int[0]);
            }
        });
    }

    /**
     * Set once in the constructor; it decides whether rows show the star.
     */
    private boolean isStar;


    public int getHeight() {
        return height;
    }

}
