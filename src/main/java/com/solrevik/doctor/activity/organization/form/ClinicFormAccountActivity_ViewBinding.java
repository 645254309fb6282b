/*
 * Binds the revenue screen's pager, tab bar and app bar to the activity's fields after the base
 * binding, finding each one by id in the inflated view.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.ScrollEnableViewPage;

public class ClinicFormAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClinicFormAccountActivity target;

  @UiThread
  public ClinicFormAccountActivity_ViewBinding(ClinicFormAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if its id is missing or the view has another type; mViewPager must be the
    // custom ScrollEnableViewPage.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollEnableViewPage.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
  }
}
