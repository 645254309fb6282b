/*
 * Binds AllOrderActivity's recycler view and drop-down menu fields from the given root view after
 * the base binding has run; each lookup throws if its view is missing or has the wrong type, and
 * the message names the field.
 */
package com.solrevik.doctor.activity.organization.order;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.DropDownMenu;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class AllOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllOrderActivity target;

  @UiThread
  public AllOrderActivity_ViewBinding(AllOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }
}
