/*
 * Fills one manager row for each ManagerItem with name, title, four counts, address, rating and an
 * open-status switch, and reports switch changes to GuangjiaGuangliActivity. Each switch's tag
 * holds its row's adapter position. onCheckedChanged reads that position to find the item and
 * passes its id to activity.updateCheckStatus. The activity can then call resetCheck to store a
 * status and redraw. Clicks on the delete view are registered through addOnClickListener.
 */
package com.solrevik.doctor.adapter;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.health.GuangjiaGuangliActivity;
import com.solrevik.doctor.activity.organization.health.data.ManagerItem;
import com.solrevik.doctor.adapter.common.MyBaseViewHolder;
import com.solrevik.doctor.view.SimpleRatingBar;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import java.util.List;
import java.util.Locale;

public class GuangjiaGuangliAdapter extends BaseQuickAdapter<ManagerItem, MyBaseViewHolder> implements CompoundButton.OnCheckedChangeListener {


    /**
     * Receives switch changes; set once in the constructor.
     */
    GuangjiaGuangliActivity activity;

    public GuangjiaGuangliAdapter(int layoutResId, List<ManagerItem> data, GuangjiaGuangliActivity activity) {
        super(layoutResId, data);

        this.activity = activity;
    }


    /**
     * For example, a guidance count of "7" shows as "7次", and an empty member count shows as "0人".
     */
    String format = "%d次";
    String format2 = "%d人";


    @Override
    protected void convert(MyBaseViewHolder holder, ManagerItem item) {
        holder.setText(R.id.name, item.getName());  // 昵称
        holder.setText(R.id.title, item.getTitle());  // 头衔
        // Each count goes through formatString, so a count string that is not a number throws
        // NumberFormatException here.
        holder.setText(R.id.tv_member, String.format(Locale.CHINESE, format2, formatString(item.getMemberCount())));  // 会员
        holder.setText(R.id.tv_custom, String.format(Locale.CHINESE, format2, formatString(item.getCustomerCount())));  // 客户
        holder.setText(R.id.tv_education, String.format(Locale.CHINESE, format, formatString(item.getGuidanceCount())));  // 指导次数
        holder.setText(R.id.tv_report, String.format(Locale.CHINESE, format, formatString(item.getReportCount())));  // 报告解读次数
        holder.setText(R.id.address, item.getAddress());

        SimpleRatingBar ratingBar = (SimpleRatingBar) holder.itemView.findViewById(R.id.ratingBar1);
        if (!TextUtils.isEmpty(item.getScore())) {
            // A score such as "4.5" sets the rating to 4.5 and the text to "4.5分"; an empty score
            // shows 0 for both. A score that is not a number makes Float.valueOf throw.
            ratingBar.setRating(Float.valueOf(item.getScore()));
            holder.setText(R.id.star, item.getScore() + "分");
        } else {
            ratingBar.setRating(0.0F);
            holder.setText(R.id.star, "0分");
        }

        ratingBar.setIndicator(true);

        SwitchCompat mOpenSwitchView = (SwitchCompat) holder.itemView.findViewById(R.id.SwitchCompat);
        // This position is read back in onCheckedChanged to find the row.
        mOpenSwitchView.setTag(holder.getAdapterPosition());
        // The listener is detached before setChecked so that restoring a reused switch's state is
        // not reported as a user toggle; it is attached again at the end.
        mOpenSwitchView.setOnCheckedChangeListener(null);

        // Empty or "0" means off; any other value means on.
        if (TextUtils.isEmpty(item.getOpenStatus()) || "0".equals(item.getOpenStatus())) {
            mOpenSwitchView.setChecked(false);
        } else {
            mOpenSwitchView.setChecked(true);
        }

        mOpenSwitchView.setOnCheckedChangeListener(this);


        holder.addOnClickListener(R.id.tv_del);


    }

    /**
     * Empty or null becomes 0, and "12" becomes 12; a non-numeric string throws
     * NumberFormatException.
     */
    private int formatString(String str) {
        return Integer.valueOf(TextUtils.isEmpty(str) ? "0" : str);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag set in convert, unboxed to the adapter position.
        int i = (int) buttonView.getTag();

        activity.updateCheckStatus(i, mData.get(i).getId(), isChecked);
    }

    /**
     * Stores "1" or "0" as the open status and rebinds every row, which applies the switch states
     * again with the listener detached.
     */
    public void resetCheck(int position, boolean isChecked) {

        mData.get(position).setOpenStatus(isChecked ? "1" : "0");
        notifyDataSetChanged();
    }
}
