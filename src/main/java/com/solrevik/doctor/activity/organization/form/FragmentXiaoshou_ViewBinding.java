/*
 * Binds FragmentXiaoshou's list field to the XRecyclerView in its layout and nulls it on unbind.
 * The lookup throws when the view is missing or has another type.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class FragmentXiaoshou_ViewBinding implements Unbinder {
  private FragmentXiaoshou target;

  @UiThread
  public FragmentXiaoshou_ViewBinding(FragmentXiaoshou target, View source) {
    this.target = target;

    target.mUpdoorListView = Utils.findRequiredViewAsType(source, R.id.yuyue_recode_listview, "field 'mUpdoorListView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentXiaoshou target = this.target;
    // A second unbind finds target null and throws, so the binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdoorListView = null;
  }
}
