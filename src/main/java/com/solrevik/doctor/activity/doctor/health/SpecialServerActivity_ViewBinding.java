/*
 * Assigns SpecialServerActivity's RecyclerView from the inflated layout, after the base binding
 * has handled the views declared by the base activity.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class SpecialServerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SpecialServerActivity target;

  @UiThread
  public SpecialServerActivity_ViewBinding(SpecialServerActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing R.id.recyclerView view, or one of another type, makes this lookup fail at bind
    // time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }
}
