/*
 * Binds each SpecialServer to a row showing its title and detail, hides the status and add views,
 * and registers ll_draggable and tv_del for clicks through the base adapter.
 */
package com.solrevik.doctor.adapter;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.health.data.SpecialServer;
import com.solrevik.doctor.adapter.common.MyBaseViewHolder;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import java.util.List;

public class SpecialServerAdapter extends BaseQuickAdapter<SpecialServer, MyBaseViewHolder> {

    public SpecialServerAdapter(int layoutResId, List<SpecialServer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, SpecialServer item) {
        // Both views are hidden on every bind, so no row of this list shows them.
        helper.setVisible(R.id.tv_status,false);
        helper.setVisible(R.id.tv_add,false);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_detail, item.getDetail());
        helper.addOnClickListener(R.id.ll_draggable);
        helper.addOnClickListener(R.id.tv_del);
    }

}
