/*
 * Binds FragmentAddPackage's RecyclerView from its view and clears that field again when unbind is
 * called.
 */
package com.solrevik.doctor.activity.doctor.health.frgament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class FragmentAddPackage_ViewBinding implements Unbinder {
  private FragmentAddPackage target;

  @UiThread
  public FragmentAddPackage_ViewBinding(FragmentAddPackage target, View source) {
    this.target = target;

    // Fails at bind time if R.id.recyclerView is missing or not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAddPackage target = this.target;
    // A second unbind throws; the target is nulled first so it is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
