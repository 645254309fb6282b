/*
 * Lists ReportFormData entries in fragment_form_adapter rows, showing each entry's formatted date
 * and its amount.
 */
package com.solrevik.doctor.adapter.organization;

import android.content.Context;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.organization.ReportFormData;

import java.util.List;

public class FormDetailAdapter extends SuperBaseAdapter<ReportFormData> {

    public FormDetailAdapter(Context context, List<ReportFormData> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportFormData item, int position) {
        helper.setText(R.id.date, item.format);
        // Concatenating with an empty string turns the amount into its string form before it is
        // set as text.
        helper.setText(R.id.number, "" + item.money);

    }

    @Override
    protected int getItemViewLayoutId(int position, ReportFormData item) {
        return R.layout.fragment_form_adapter;
    }
}
