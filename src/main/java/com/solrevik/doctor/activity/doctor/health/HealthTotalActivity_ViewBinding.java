/*
 * Binds the activity's four view fields from the inflated view after the base binding has handled
 * the shared ones. Each lookup throws, quoting the field name, if its id is missing or the view
 * has another type.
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

public class HealthTotalActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity whose fields this binding filled.
   */
  private HealthTotalActivity target;

  @UiThread
  public HealthTotalActivity_ViewBinding(HealthTotalActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSelect = Utils.findRequiredViewAsType(source, R.id.xuanzewenz, "field 'mSelect'", RelativeLayout.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.zijibianxie, "field 'mEdit'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }
}
