/*
 * Binds the ViewPager and TabLayout of PatientVisitDetailActivity after the base binding. Each
 * lookup checks the view's class and throws with the quoted field name if the id is missing, so
 * initView can use both fields directly.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class PatientVisitDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatientVisitDetailActivity target;

  @UiThread
  public PatientVisitDetailActivity_ViewBinding(PatientVisitDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }
}
