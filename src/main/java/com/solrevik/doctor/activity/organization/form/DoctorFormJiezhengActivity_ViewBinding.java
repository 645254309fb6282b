/*
 * Binds DoctorFormJiezhengActivity's view pager and tab layout through ButterKnife, after super
 * has run the base activity's bindings.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.ScrollEnableViewPage;

public class DoctorFormJiezhengActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DoctorFormJiezhengActivity target;

    @UiThread
    public DoctorFormJiezhengActivity_ViewBinding(DoctorFormJiezhengActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given type, so the layout must define both ids.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollEnableViewPage.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

}
