/*
 * Lists ReportFormData entries as pie-chart legend rows. Each row shows its type and amount, and
 * its bg view is coloured from the shared static palette by row position.
 */
package com.solrevik.doctor.adapter.organization;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.organization.ReportFormData;

import java.util.List;

public class FormPieAdapter extends SuperBaseAdapter<ReportFormData> {

    /**
     * Eleven colours: ten fixed RGB values followed by the chart library's holo blue; public and
     * static, so other code can read the same palette.
     */
    public static int[] colors = new int[] {Color.rgb(248, 166, 61), Color.rgb(237, 78, 69), Color.rgb(24, 81, 121), Color.rgb(49, 151, 216), Color.rgb(24,
            224, 149), Color.rgb(204, 204, 204), Color.rgb(32, 23, 211), Color.rgb(78, 45, 23), Color.rgb(98, 45, 189), Color.rgb(22, 32, 134), ColorTemplate.getHoloBlue()};

    public FormPieAdapter(Context context, List<ReportFormData> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportFormData item, int position) {
        helper.setText(R.id.title, item.type);
        helper.setText(R.id.money, "" + item.money);
        // The position wraps modulo the palette length: row 11 reuses the first colour and row 12
        // the second.
        helper.setBackgroundColor(R.id.bg, colors[position % colors.length]);

    }

    @Override
    protected int getItemViewLayoutId(int position, ReportFormData item) {
        return R.layout.fragment_form_pie_adapter;
    }


}
