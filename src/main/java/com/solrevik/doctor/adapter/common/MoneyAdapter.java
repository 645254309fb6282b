/*
 * Binds DoctorInComeTypeVo entries to rows with a name, an amount and a background colour built
 * from the item's own red, green and blue components.
 */
package com.solrevik.doctor.adapter.common;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.common.DoctorInComeTypeVo;

public class MoneyAdapter extends RecyclerAdapter<DoctorInComeTypeVo> {
    public MoneyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, DoctorInComeTypeVo item) {
        TextView name = viewHolder.findViewById(R.id.name);
        TextView account = viewHolder.findViewById(R.id.account);
        LinearLayout linearLayout = viewHolder.findViewById(R.id.kkkkkkkk);
        name.setText(item.getName());
        account.setText(item.getAmount());
        // Color.rgb packs the three channels into an opaque colour, e.g. 255, 128, 0 gives
        // 0xFFFF8000. Each channel is expected in the range 0 to 255.
        linearLayout.setBackgroundColor(Color.rgb(item.getR(),item.getG(),item.getB()));

    }
}
