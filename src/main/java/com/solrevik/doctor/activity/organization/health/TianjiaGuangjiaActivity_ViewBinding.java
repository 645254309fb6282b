/*
 * Looks up the XRecyclerView by id in the source view after the base binding has run, and assigns
 * it to the activity's field. The lookup is required and typed, so binding fails if the id is
 * absent or of another class.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class TianjiaGuangjiaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TianjiaGuangjiaActivity target;

  @UiThread
  public TianjiaGuangjiaActivity_ViewBinding(TianjiaGuangjiaActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
  }
}
