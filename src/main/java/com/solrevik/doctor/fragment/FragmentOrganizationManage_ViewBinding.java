/*
 * Looks up FragmentOrganizationManage's three buttons in an inflated layout and assigns them to
 * its fields, then nulls them in unbind.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class FragmentOrganizationManage_ViewBinding implements Unbinder {
  private FragmentOrganizationManage target;

  @UiThread
  public FragmentOrganizationManage_ViewBinding(FragmentOrganizationManage target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is not a Button, so a layout mismatch
    // shows up at bind time.
    target.mMarkCloud = Utils.findRequiredViewAsType(source, R.id.mark_yun, "field 'mMarkCloud'", Button.class);
    target.mOpenCloud = Utils.findRequiredViewAsType(source, R.id.open_yun, "field 'mOpenCloud'", Button.class);
    target.mOpen = Utils.findRequiredViewAsType(source, R.id.open, "field 'mOpen'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOrganizationManage target = this.target;
    // Once target has been cleared, any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarkCloud = null;
    target.mOpenCloud = null;
    target.mOpen = null;
  }
}
