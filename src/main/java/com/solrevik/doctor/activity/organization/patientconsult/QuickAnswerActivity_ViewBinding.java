/*
 * Binds QuickAnswerActivity's list. After the base binding runs through super, the constructor
 * finds R.id.SwipeMenuListView in the source view and assigns it as a SwipeMenuListView.
 */
package com.solrevik.doctor.activity.organization.patientconsult;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.swipemenu.SwipeMenuListView;

public class QuickAnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuickAnswerActivity target;

  @UiThread
  public QuickAnswerActivity_ViewBinding(QuickAnswerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeMenuListView = Utils.findRequiredViewAsType(source, R.id.SwipeMenuListView, "field 'mSwipeMenuListView'", SwipeMenuListView.class);
  }
}
