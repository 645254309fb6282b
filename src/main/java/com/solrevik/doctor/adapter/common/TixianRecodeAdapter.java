/*
 * Binds WithdrawalLog entries to the rows of a withdrawal record list: a fixed label in the info
 * view, the formatted creation time, a status label and the price with a minus sign. getStatus()
 * values "0" to "4" each map to their own label and colour. Any other value, null included, gets a
 * fallback label in R.color.red.
 */
package com.solrevik.doctor.adapter.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.solrevik.common.util.time.DateUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.common.WithdrawalLog;

public class TixianRecodeAdapter extends RecyclerAdapter<WithdrawalLog> {
    public TixianRecodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, WithdrawalLog item) {
        TextView info = viewHolder.findViewById(R.id.fdsfdsafee);
        TextView time = viewHolder.findViewById(R.id.esafewfawefwe);
        TextView name = viewHolder.findViewById(R.id.fesafewrwrewerwerw);
        TextView account = viewHolder.findViewById(R.id.fefaesfasefsa);
        info. setText("提现");
        // getCreateTime() holds a number as text, which Long.parseLong turns into a long before
        // DateUtils formats it. A null or non-numeric value throws NumberFormatException.
        time. setText(DateUtils.formatDateTime(Long.parseLong(item. getCreateTime())));
        if (TextUtils.equals(item.getStatus(),"0")){
            name.setText("待审核");
            name.setTextColor(viewHolder.getContext().getResources().getColor(R.color.left_button_color));
        }else if (TextUtils.equals(item.getStatus(),"1")){
            name.setText("已打款");
            name.setTextColor(viewHolder.getContext().getResources().getColor(R.color.gray2));
        }else if (TextUtils.equals(item.getStatus(),"2")){
            name.setText("审核不通过");
            name.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
        }else if (TextUtils.equals(item.getStatus(),"3")){
            name.setText("已到账");
            name.setTextColor(viewHolder.getContext().getResources().getColor(R.color.server_status));
        }else if (TextUtils.equals(item.getStatus(),"4")){
            name.setText("打款失败");
            name.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
        }else {
            name.setText("未知");
            name.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
        }
        // The minus sign is put in front of whatever getPrice() returns, e.g. a price of "50"
        // shows as "-50".
        account.setText("-"+item.getPrice() );
    }
}
