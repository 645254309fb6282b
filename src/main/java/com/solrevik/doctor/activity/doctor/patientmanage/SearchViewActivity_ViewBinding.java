/*
 * Fills SearchViewActivity's three annotated view fields from the inflated source after the base
 * class binds its own views. Each lookup is required, so a missing id, or a list or search view of
 * the wrong type, fails at bind time with the quoted field name in the message.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.searchview.FloatingSearchView;

public class SearchViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchViewActivity activity;

  @UiThread
  public SearchViewActivity_ViewBinding(SearchViewActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_results_list, "field 'mRecyclerView'", RecyclerView.class);
    activity.mSearchView = Utils.findRequiredViewAsType(source, R.id.floating_search_view, "field 'mSearchView'", FloatingSearchView.class);
    activity.mParentView = Utils.findRequiredView(source, R.id.parent_view, "field 'mParentView'");
  }
}
