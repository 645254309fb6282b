/*
 * Looks up the scroll view and the swipe-refresh layout in the source view and assigns them to the
 * activity's @BindView fields after the base binding runs.
 */
package com.solrevik.doctor.activity.organization.clinic;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.scrollviewzoom.PullToZoomScrollViewEx;

public class ClinicHomePageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClinicHomePageActivity target;

  @UiThread
  public ClinicHomePageActivity_ViewBinding(ClinicHomePageActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the view is missing or
    // of another type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullToZoomScrollViewEx.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }
}
