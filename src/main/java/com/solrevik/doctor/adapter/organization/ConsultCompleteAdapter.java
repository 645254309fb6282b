/*
 * Binds finished consultation records to recycler rows: order number, creation time, description,
 * last record and a combined patient line. The status view is reset to empty text and
 * item_text_color on every bind.
 */
package com.solrevik.doctor.adapter.organization;

import android.text.TextUtils;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.doctor.DocFinishAskVo;

/**
 * 问诊结束
 */
public class ConsultCompleteAdapter extends RecyclerAdapter<DocFinishAskVo> {
    public ConsultCompleteAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, int position, DocFinishAskVo item) {
        TextView orderNo = (TextView) holder.findViewById(R.id.textView27);
        TextView creatTime = (TextView) holder.findViewById(R.id.dsfasfddsafew);
        TextView statusText = (TextView) holder.findViewById(R.id.textView28);
        TextView desp = (TextView) holder.findViewById(R.id.wentextview);
        TextView lastRecord = (TextView) holder.findViewById(R.id.fdsafwewwewf);
        TextView peopleInfo = (TextView) holder.findViewById(R.id.textView30);
        orderNo.setText(item.getOrderNo());
        creatTime.setText(item.getCreateTime());
        statusText.setText("");
        statusText.setTextColor(holder.getContext().getResources().getColor(R.color.item_text_color));
        desp.setText(item.getDesp());
        lastRecord.setText(item.getLastRecord());
        String peopleName = item.getPeopleName();
        String sex = item.getSex();
        String peopleAge = item.getPeopleAge();
        // Empty parts are dropped and the separator follows only a non-empty name: name "A" with
        // age "30" gives "A / 30", no name gives "30", and the sex part adds empty text in every
        // case.
        peopleInfo.setText((TextUtils.isEmpty(peopleName) ? "" : (peopleName + " / "))
                + (TextUtils.isEmpty(sex) ? "" : (TextUtils.equals(sex, "1") ? "" : ""))
                + (TextUtils.isEmpty(peopleAge) ?  "" : (peopleAge + "")));
    }
}
