/*
 * Looks up FragmentMessage's status bar view and XRecyclerView in an inflated layout, assigns them
 * to the fragment's fields, and clears them again in unbind.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class FragmentMessage_ViewBinding implements Unbinder {
  private FragmentMessage target;

  @UiThread
  public FragmentMessage_ViewBinding(FragmentMessage target, View source) {
    this.target = target;

    // findRequiredView fails when the layout lacks the id. findRequiredViewAsType also checks that
    // the found view is an XRecyclerView.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBar'");
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessage target = this.target;
    // Once target has been cleared, a second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mXRecyclerView = null;
  }
}
