/*
 * Binds the three views that ClinicBannerActivity declares with @BindView, looking each one up by
 * id in source after the base class has bound the shared views, and casting it to the field's
 * type; a missing or mistyped view fails with a message naming the field.
 */
package com.solrevik.doctor.activity.organization.clinic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.solrevik.common.frame.bgabanner.BGABanner;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class ClinicBannerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClinicBannerActivity target;

  @UiThread
  public ClinicBannerActivity_ViewBinding(ClinicBannerActivity target, View source) {
    super(target, source);
    // Keeps the target activity so the binding stays linked to the activity whose fields it
    // filled.
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAddBtn'", Button.class);
    target.mAccordionBanner = Utils.findRequiredViewAsType(source, R.id.banner_main_accordion, "field 'mAccordionBanner'", BGABanner.class);
  }
}
