/*
 * Shows doctors in my_updoor_item rows: the reception count and name as text, and the same fixed
 * yisheng drawable as every row's image. The constructor passes only a context to the base
 * adapter.
 */
package com.solrevik.doctor.adapter.organization;

import android.content.Context;

import com.solrevik.common.frame.retrofit.entity.OrgDoctorInfo;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;

public class DoctorddListViewAdapter extends SuperBaseAdapter<OrgDoctorInfo.data> {

    public DoctorddListViewAdapter(Context content) {
        super(content);


    }


    @Override
    protected void convert(BaseViewHolder helper, OrgDoctorInfo.data item, int position) {
        helper.setText(R.id.dfsfdsf, item.getReceptionSum());
        helper.setText(R.id.fdsffdsf,item.getName());
        helper.setImageResource(R.id.kkkkk,R.drawable.yisheng);
    }

    @Override
    protected int getItemViewLayoutId(int position, OrgDoctorInfo.data item) {
        return  R.layout.my_updoor_item;
    }
}
