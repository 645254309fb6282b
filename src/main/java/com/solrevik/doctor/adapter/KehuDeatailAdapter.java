/*
 * Lists service entries, each with its name, total count and used count. The keshi button shows
 * only while uses remain, and a tap on it is reported to the listener by position.
 */
package com.solrevik.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.data.doctor.KehuDetailVo;

public class KehuDeatailAdapter extends RecyclerAdapter<KehuDetailVo.data> {
    public KehuDeatailAdapter(int layoutResId) {
        super(layoutResId);
    }
    public ItemActionListener listener;
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, KehuDetailVo.data item) {

        TextView tvnum = viewHolder.findViewById(R.id.message_desc);
        TextView tvuse = viewHolder.findViewById(R.id.message_title);
        tvnum.setText(item.getServiceName()+""+item.getNumber());
        tvuse.setText(""+item.getUsenum());
        // Both counts must be integer strings, or parseInt throws. For example, usenum 3 with
        // number 5 leaves keshi visible, while usenum 5 with number 5 hides it. Both branches set
        // visibility because rows are recycled.
        if (Integer.parseInt(item.getUsenum())>=Integer.parseInt(item.getNumber())){
            viewHolder.findViewById(R.id.keshi).setVisibility(View.GONE);
        }else {
            viewHolder.findViewById(R.id.keshi).setVisibility(View.VISIBLE);
            viewHolder.findViewById(R.id.keshi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setListener must be called before any tap. The position passed is the one
                    // from this bind.
                    listener.onItemClick(position);
                }
            });
        }
    }
}
