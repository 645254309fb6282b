/*
 * Wires the ten @BindView fields of PatientSelectActivity to views in its layout after the base
 * class binding. Fields with a specific widget type use Utils.findRequiredViewAsType, which also
 * checks the view's class. Fields declared as a plain View use Utils.findRequiredView. Each lookup
 * throws with the quoted field name if its id is missing, so a layout without one of these ids
 * fails during binding rather than later.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.stickyhead.EasyFloatingImageView;
import com.solrevik.doctor.view.stickyhead.EasyRecyclerViewSidebar;

public class PatientSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatientSelectActivity target;

  @UiThread
  public PatientSelectActivity_ViewBinding(PatientSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The sidebar and the three floating section views are what the activity's section-touch
    // callbacks update and scroll with.
    target.imageSidebar = Utils.findRequiredViewAsType(source, R.id.section_sidebar, "field 'imageSidebar'", EasyRecyclerViewSidebar.class);
    target.imageFloatingTv = Utils.findRequiredViewAsType(source, R.id.section_floating_tv, "field 'imageFloatingTv'", TextView.class);
    target.imageFloatingIv = Utils.findRequiredViewAsType(source, R.id.section_floating_iv, "field 'imageFloatingIv'", EasyFloatingImageView.class);
    // imageFloatingRl, mSearchView and mBottomLayout are declared as plain View, so they need no
    // type check.
    target.imageFloatingRl = Utils.findRequiredView(source, R.id.section_floating_rl, "field 'imageFloatingRl'");
    target.mSearchView = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchView'");
    target.mSearchBarTv = Utils.findRequiredViewAsType(source, R.id.search_bar_text, "field 'mSearchBarTv'", TextView.class);
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinishBtn'", Button.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberTv'", TextView.class);
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
  }
}
