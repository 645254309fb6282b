/*
 * Binds FreeSearchViewActivity's view fields from the inflated layout after the base class binds
 * its own. Each lookup uses ButterKnife's required-view helpers, which fail with the quoted field
 * name when an id is missing or the view has the wrong type.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.searchview.FloatingSearchView;

public class FreeSearchViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FreeSearchViewActivity target;

  @UiThread
  public FreeSearchViewActivity_ViewBinding(FreeSearchViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // The list, search view, button and count label are cast to their declared types. mParentView
    // stays a plain View because only its layout params are used.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.floating_search_view, "field 'mSearchView'", FloatingSearchView.class);
    target.mParentView = Utils.findRequiredView(source, R.id.parent_view, "field 'mParentView'");
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinishBtn'", Button.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberTv'", TextView.class);
  }
}
