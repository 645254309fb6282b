/*
 * Binds the order management screen's tab strip and pager into OrderDManageActivity after the base
 * binding runs; both lookups are required and typed, so a missing id or a wrong view class fails
 * binding.
 */
package com.solrevik.doctor.activity.doctor.order;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

/**
 * 类描述: 订单管理界面
 *
 */
public class OrderDManageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderDManageActivity activity;

    @UiThread
    public OrderDManageActivity_ViewBinding(OrderDManageActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        // The result is written straight into the activity's field, so that field cannot be
        // private.
        activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }
}
