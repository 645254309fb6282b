/*
 * Binds BalanceOfPaymentsDetailsVo entries to the rows of an account statement: info text, time,
 * name and a signed amount. The sign and colour of the amount depend on getType(). Types "0", "2",
 * "3" and "6" get a plus sign, and "1" and "5" get a minus sign, each with its own colour
 * resource. The amount text ends with a fixed currency suffix.
 */
package com.solrevik.doctor.adapter.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.common.BalanceOfPaymentsDetailsVo;

public class MyAccountDetailAdapter extends RecyclerAdapter<BalanceOfPaymentsDetailsVo> {
    public MyAccountDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, BalanceOfPaymentsDetailsVo item) {
        TextView info = viewHolder.findViewById(R.id.fdsfdsafee);
        TextView time = viewHolder.findViewById(R.id.esafewfawefwe);
        TextView name = viewHolder.findViewById(R.id.fesafewrwrewerwerw);
        TextView account = viewHolder.findViewById(R.id.fefaesfasefsa);
        // Example: type "1" with amount "20" shows "-20元" in R.color.red, while type "2" with the
        // same amount shows "+20元" in R.color.server_status.
        if (TextUtils.equals(item.getType(), "0")) {
            account.setText("+" + item.getAmount() + "元");
            account.setTextColor(viewHolder.getContext().getResources().getColor(R.color.left_button_color));
        } else if (TextUtils.equals(item.getType(), "1")) {
            account.setText("-" + item.getAmount() + "元");
            account.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
        } else if (TextUtils.equals(item.getType(), "2")) {
            account.setText("+" + item.getAmount() + "元");
            account.setTextColor(viewHolder.getContext().getResources().getColor(R.color.server_status));
        } else if (TextUtils.equals(item.getType(), "3")) {
            account.setText("+" + item.getAmount() + "元");
            account.setTextColor(viewHolder.getContext().getResources().getColor(R.color.left_button_color));
        }else if (TextUtils.equals(item.getType(), "5")) {
            account.setText("-" + item.getAmount() + "元");
            account.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
        }else if (TextUtils.equals(item.getType(), "6")) {
            account.setText("+" + item.getAmount() + "元");
            account.setTextColor(viewHolder.getContext().getResources().getColor(R.color.left_button_color));
        } else {
            account.setText("");
        }
        // Any other type, "4" included, clears the amount text, so a reused row does not show the
        // previous item's values.
        info.setText(item.getInfo());
        time.setText(item.getTime());
        name.setText(item.getName());
    }
}
