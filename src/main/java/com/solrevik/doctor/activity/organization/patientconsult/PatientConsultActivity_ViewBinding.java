/*
 * Binds PatientConsultActivity's views. The super constructor binds the base activity's views
 * first, then tab_layout and view_pager are found in the source view and assigned as TabLayout and
 * ViewPager.
 */
package com.solrevik.doctor.activity.organization.patientconsult;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class PatientConsultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatientConsultActivity target;

  @UiThread
  public PatientConsultActivity_ViewBinding(PatientConsultActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }
}
