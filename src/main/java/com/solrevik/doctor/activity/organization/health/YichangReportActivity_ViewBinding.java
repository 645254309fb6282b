/*
 * Assigns YichangReportActivity's TabLayout and ViewPager from the source view after the base
 * binding has run. Both lookups are required and cast-checked, so a missing id or a view of
 * another class fails binding before initView uses these fields.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class YichangReportActivity_ViewBinding extends BaseActivity_ViewBinding {
    private YichangReportActivity target;

    @UiThread
    public YichangReportActivity_ViewBinding(YichangReportActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }
}
