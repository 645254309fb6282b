/*
 * Binds the six view fields of AnomalyDetectionActivity by resource id. The base class binding
 * runs first through super, then each field is looked up in source and cast to its declared type.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.CircleImageView;

public class AnomalyDetectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AnomalyDetectionActivity target;

  /**
   * Marked to run on the UI thread; findRequiredViewAsType throws if an id is missing from source
   * or the view has another type, naming the quoted field in the message.
   */
  @UiThread
  public AnomalyDetectionActivity_ViewBinding(AnomalyDetectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.circleImageView= Utils.findRequiredViewAsType(source, R.id.message_image, "field 'circleImageView'", CircleImageView.class);
    target.textView= Utils.findRequiredViewAsType(source, R.id.message_title, "field 'textView'", TextView.class);
    target.textView1= Utils.findRequiredViewAsType(source, R.id.message_desc, "field 'textView1'", TextView.class);
    target.textView2= Utils.findRequiredViewAsType(source, R.id.tet, "field 'textView2'", TextView.class);
  }
}
