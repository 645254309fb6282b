/*
 * Adapter that renders JiuzhengRecordInfo.data entries. Each row shows a visit-kind label, the
 * creation time and the content text. The base adapter calls getItemViewLayoutId and convert with
 * raw items, and both cast to JiuzhengRecordInfo.data and forward to the typed methods here.
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import android.content.Context;
import android.text.TextUtils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.organization.JiuzhengRecordInfo;

public class JiuzhengDataAdapter extends SuperBaseAdapter {
    Context context;

    public JiuzhengDataAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return resolveLayoutId(position, (JiuzhengRecordInfo.data) item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        bindRecord(holder, (JiuzhengRecordInfo.data) item, position);
    }


    /**
     * Position and item are ignored, so every row inflates the same layout.
     */
    protected int resolveLayoutId(int position, JiuzhengRecordInfo.data item) {

        int layoutId = R.layout.home_jiuzheng_item_layout;
        return layoutId;
    }

    /**
     * 绑定数据信息
     *
     * @param holder   ViewHolder
     * @param item     就诊记录
     * @param position 位置
     */
    protected void bindRecord(final BaseViewHolder holder, final JiuzhengRecordInfo.data item, int position) {
        // Only a type of exactly "1" selects the first label; any other value, null included,
        // selects the second.
        holder.setText(R.id.edeafawdeea, TextUtils.equals("1", item.getType()) ? "初诊" : "复诊");
        holder.setText(R.id.fersefrdesdes, item.getGmtCreate());
        holder.setText(R.id.adsadwadwadwa, item.getContent());


    }


}
