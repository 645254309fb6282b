/*
 * Binds GuangjiaGuangliActivity's RecyclerView after the base binding has run; if
 * R.id.recyclerView is missing or is not a RecyclerView, construction fails with an error naming
 * mRecyclerView.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class GuangjiaGuangliActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuangjiaGuangliActivity target;

  @UiThread
  public GuangjiaGuangliActivity_ViewBinding(GuangjiaGuangliActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }
}
