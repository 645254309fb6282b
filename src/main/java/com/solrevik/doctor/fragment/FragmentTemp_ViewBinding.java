/*
 * Binds FragmentTemp's five annotated view fields to views in its inflated layout and clears them
 * again on unbind.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.common.frame.bgabanner.BGABanner;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class FragmentTemp_ViewBinding implements Unbinder {
  private FragmentTemp target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes ButterKnife throw
   * instead of leaving a null field.
   */
  @UiThread
  public FragmentTemp_ViewBinding(FragmentTemp target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mAccordionBanner = Utils.findRequiredViewAsType(source, R.id.banner_main_accordion, "field 'mAccordionBanner'", BGABanner.class);
    target.mSettings = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'mSettings'", ImageButton.class);
    // The status bar spacer stays a plain View, so no type check is made for it.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBar'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  /**
   * Clearing target first makes a second unbind throw; nulling the fields drops the fragment's
   * references to the old view tree.
   */
  @Override
  public void unbind() {
    FragmentTemp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
    target.mAccordionBanner = null;
    target.mSettings = null;
    target.mStatusBar = null;
    target.mTitleTv = null;
  }
}
