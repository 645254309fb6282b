/*
 * Lists doctors' QR-code cards with an avatar, name, position, department and phone. Each row has
 * three tap targets that report the row position to an ItemActionListener. The avatar goes to
 * onItemDelete, the fdsfsafewrewrewrqe image to onItemClick and the save button to onItemEdit.
 * Taps do nothing until a listener is set through setOnOnshowActionlistener.
 */
package com.solrevik.doctor.adapter.organization;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.data.organization.DocQRCodeVo;

public class QcodeListViewAdapter extends RecyclerAdapter<DocQRCodeVo> {

    /**
     * Null until setOnOnshowActionlistener is called; each click handler checks it before calling.
     */
    private ItemActionListener mListener;

    public QcodeListViewAdapter(int mLayoutResId) {
        super(mLayoutResId);
    }

    public void setOnOnshowActionlistener(ItemActionListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onBindData(RecyclerViewHolder helper, final int position, DocQRCodeVo item) {
        ImageView touxiang = helper.findViewById(R.id.touxiang);
        ImageView qcode = helper.findViewById(R.id.fdsfsafewrewrewrqe);
        TextView name = helper.findViewById(R.id.dawdawdawdaw);
        TextView workTitle = helper.findViewById(R.id.ffsdafeafesagsagasf);
        TextView department = helper.findViewById(R.id.textView40);
        TextView tel = helper.findViewById(R.id.textView42);
        Button save = helper.findViewById(R.id.save_button);

        // No avatar load is started for an empty or missing URL; the row's avatar is cleared instead.
        if (!TextUtils.isEmpty(item.getHeadPictureURL())) {
            GlideUtils.getInstance().loadAvatar(helper.getContext(), item.getHeadPictureURL(), touxiang);
        } else {
            // Clearing cancels any load still pending on this recycled view, so an earlier row's
            // avatar cannot arrive after this row is bound.
            Glide.clear(touxiang);
            touxiang.setImageDrawable(null);
        }
        name.setText(item.getName());
        workTitle.setText(item.getPosition());
        department.setText(item.getDepartmentType());
        tel.setText(item.getDoctorPhone());
        // Each handler captures the final bind-time position. Rebinding a recycled row replaces
        // the handlers, so the position stays current.
        touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemDelete(position);
                }
            }
        });
        qcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemEdit(position);
                }
            }
        });
    }
}
