/*
 * Finds the four views of DoctorHealthPlathmActivity by id in the given root and assigns them to
 * its fields, after the base class has done its own binding.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class DoctorHealthPlathmActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DoctorHealthPlathmActivity target;

    @UiThread
    public DoctorHealthPlathmActivity_ViewBinding(DoctorHealthPlathmActivity target, View view) {
        super(target, view);
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is absent or the
        // view has another type, so the layout must contain all four ids.
        target.mSelect = Utils.findRequiredViewAsType(view, R.id.xuanzewenz, "field 'mSelect'", RelativeLayout.class);
        target.mEdit = Utils.findRequiredViewAsType(view, R.id.zijibianxie, "field 'mEdit'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

}
