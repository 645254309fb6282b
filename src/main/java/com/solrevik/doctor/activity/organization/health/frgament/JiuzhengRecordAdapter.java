/*
 * Adapter for lists of whole JiuzhengRecordInfo objects, using the same row layout as the
 * visit-data adapter. Each row shows a label chosen from the reception type, the creation time and
 * the disease name. The raw callbacks cast every item to JiuzhengRecordInfo, so the list must hold
 * only that type or binding throws ClassCastException.
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import android.content.Context;
import android.text.TextUtils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.organization.JiuzhengRecordInfo;

public class JiuzhengRecordAdapter extends SuperBaseAdapter {
    Context context;

    public JiuzhengRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return resolveLayoutId(position, (JiuzhengRecordInfo) item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        bindRecord(holder, (JiuzhengRecordInfo) item, position);
    }


    /**
     * Position and item are ignored; every row uses one layout.
     */
    protected int resolveLayoutId(int position, JiuzhengRecordInfo item) {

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
    protected void bindRecord(final BaseViewHolder holder, final JiuzhengRecordInfo item, int position) {
        // Only a receptType of exactly "1" selects the first label; null or any other value
        // selects the second.
        holder.setText(R.id.edeafawdeea, TextUtils.equals("1", item.getReceptType()) ? "初诊" : "复诊");
        holder.setText(R.id.fersefrdesdes, item.getGmtCreate());
        holder.setText(R.id.adsadwadwadwa, item.getDiseaseName());


    }
}
