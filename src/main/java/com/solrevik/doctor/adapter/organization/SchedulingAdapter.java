/*
 * Binds one scheduling entry per row of a recycler list. The base RecyclerAdapter supplies the
 * holder and the item, and onBindData fills the avatar, name, position, department, day count,
 * class name and bookable count for that row. Empty text values fall back to "0" or hide a block,
 * and an empty picture clears the image. This keeps a recycled row from showing an earlier item's
 * avatar or header.
 */
package com.solrevik.doctor.adapter.organization;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.SchedulingItemInfo;
import com.solrevik.doctor.view.CircleImageView;

public class SchedulingAdapter  extends RecyclerAdapter<SchedulingItemInfo>{


    public SchedulingAdapter(int itemLayoutId) {
        super(itemLayoutId);
    }


    @Override
    protected void onBindData( RecyclerViewHolder holder, int position, SchedulingItemInfo item) {
        TextView tv_name = (TextView)holder.findViewById(R.id.name);
        TextView tv_zhiwei = (TextView)holder.findViewById(R.id.zhiwei);
        TextView tv_keshi = (TextView)holder.findViewById(R.id.keshi);
        CircleImageView iv_pic = (CircleImageView) holder.findViewById(R.id.touxiang);

        TextView tv_tianshu = (TextView)holder.findViewById(R.id.tianshu);
        TextView tv_banci = (TextView)holder.findViewById(R.id.banci);
        TextView tv_keyuyue = (TextView)holder.findViewById(R.id.keyuyue);
        TextView tv_chakan = (TextView)holder.findViewById(R.id.chakan);

        // With no picture URL, Glide.clear cancels any pending load aimed at this recycled view
        // and the drawable is set to null, so a previous row's avatar does not linger.
        if (!TextUtils.isEmpty(item.getHeadPic())){
            GlideUtils glideUtils=GlideUtils.getInstance();
            glideUtils.loadAvatar(holder.getContext(),item.getHeadPic(),iv_pic);
        } else {
            Glide.clear(iv_pic);
            iv_pic.setImageDrawable(null);
        }
        tv_name.setText(item.getDoctorName());
        // The container for position and department is hidden only when both are empty. If just
        // one is empty, the block stays visible and that text view shows empty text.
        if (TextUtils.isEmpty(item.getPosition())&&(TextUtils.isEmpty(item.getDeptName())))
            holder.findViewById(R.id.kkkkkkkkk).setVisibility(View.GONE);
        else {
            holder.findViewById(R.id.kkkkkkkkk).setVisibility(View.VISIBLE);
            tv_zhiwei.setText(item.getPosition());
            tv_keshi.setText(item.getDeptName());
        }
        // A missing count shows "0" rather than an empty field.
        if (TextUtils.isEmpty(item.getCnt()))
            tv_tianshu.setText("0");
        else tv_tianshu.setText(item.getCnt());
        tv_banci.setText(item.getClassName());
        // The bookable-count label always keeps its prefix, and an empty or null order number
        // becomes "0" after it.
        if (TextUtils.isEmpty(item.getOrderNumber()))
            tv_keyuyue.setText("可约号源:  " + "0");
        else tv_keyuyue.setText("可约号源:  " + item.getOrderNumber());

    }
}
