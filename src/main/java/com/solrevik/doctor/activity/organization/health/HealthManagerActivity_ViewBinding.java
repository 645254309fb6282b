/*
 * Connects the view fields of HealthManagerActivity to views in the given root. The base binding
 * handles the fields that come from the parent activity.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class HealthManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HealthManagerActivity target;

  @UiThread
  public HealthManagerActivity_ViewBinding(HealthManagerActivity target, View source) {
    // The base binding is set up first, so the parent activity's views are in place before this
    // activity's own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws when its id is missing or the view has the wrong type. The error message
    // uses the quoted field name, so a layout that lacks any one of these eight ids stops binding.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layoutkk, "field 'linearLayout'", LinearLayout.class);
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'relativeLayout1'", RelativeLayout.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'relativeLayout2'", RelativeLayout.class);
    target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'relativeLayout3'", RelativeLayout.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textkk3, "field 'textView3'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textkk2, "field 'textView2'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textkk1, "field 'textView1'", TextView.class);
  }
}
