/*
 * Binds a service category's name and size into each recycler row that RecyclerAdapter provides,
 * showing a not-added label when the size is missing or not positive.
 */
package com.solrevik.doctor.adapter.organization;

import android.text.TextUtils;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.ServiceBaseInfo;

public class ServiceListViewAdapter extends RecyclerAdapter<ServiceBaseInfo> {


    public ServiceListViewAdapter(int itemLayoutId) {
        super(itemLayoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, int position, ServiceBaseInfo item) {
        TextView tv_name = (TextView)holder.findViewById(R.id.fdsfdsfsdf);
        TextView tv_size = (TextView)holder.findViewById(R.id.fdsfsdfsdfdsfa);

        tv_name.setText(item.getName());

        // An empty size, or one that parses to zero or below, shows the not-added label; "0" and
        // "-2" give the label, while "3" shows 3. A non-numeric size makes Integer.parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(item.getSize())||Integer.parseInt(item.getSize())<=0)
            tv_size.setText("未添加");
        else tv_size.setText(item.getSize());
    }
}
