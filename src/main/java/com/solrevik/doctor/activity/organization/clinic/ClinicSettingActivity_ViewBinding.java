/*
 * Binds the two grids after the base binding runs: R.id.XRecyclerView becomes the catalogue grid
 * and R.id.XRecyclerView1 becomes the chosen-apps grid.
 */
package com.solrevik.doctor.activity.organization.clinic;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class ClinicSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClinicSettingActivity target;

  @UiThread
  public ClinicSettingActivity_ViewBinding(ClinicSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the layout lacks the id or the view is not an XRecyclerView.
    target.mXRecyclerViewTotal = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerViewTotal'", XRecyclerView.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView1, "field 'mXRecyclerView'", XRecyclerView.class);
  }
}
