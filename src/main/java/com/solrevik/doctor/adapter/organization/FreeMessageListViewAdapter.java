/*
 * Binds MessageSecondInfo messages to recycler rows, writing each message's content, year and
 * patient year into three text views. It also keeps an ItemActionListener set through
 * setOnOnshowActionlistener.
 */
package com.solrevik.doctor.adapter.organization;

import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.data.organization.MessageSecondInfo;

public class FreeMessageListViewAdapter extends RecyclerAdapter<MessageSecondInfo> {
    private ItemActionListener mListener;
    public FreeMessageListViewAdapter(int layoutId) {
        super(layoutId);
    }

    public void setOnOnshowActionlistener(ItemActionListener onshowActionlistener){

        mListener=onshowActionlistener;
    }


    /**
     * Each bind writes all three fields, so a recycled row never shows text from a previous
     * message.
     */
    @Override
    protected void onBindData(RecyclerViewHolder holder, int position, MessageSecondInfo item) {
        TextView content = (TextView) holder.findViewById(R.id.fdfdf);
        TextView year = (TextView) holder.findViewById(R.id.dawdawdawdaw);
        TextView patientYear = (TextView) holder.findViewById(R.id.ffsdafeafesagsagasf);
        content.setText(item.getContent());
        year.setText(item.getYear());
        patientYear.setText(item.getPatientyear());
    }
}
