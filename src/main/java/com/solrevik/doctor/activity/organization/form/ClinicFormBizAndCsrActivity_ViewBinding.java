/*
 * Binds the outpatient screen's pager and tab bar by id after the base binding; unlike the revenue
 * screen, it has no app bar field.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.ScrollEnableViewPage;

public class ClinicFormBizAndCsrActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClinicFormBizAndCsrActivity target;

  @UiThread
  public ClinicFormBizAndCsrActivity_ViewBinding(ClinicFormBizAndCsrActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails if the id is missing or the view is not a ScrollEnableViewPage.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollEnableViewPage.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }
}
