/*
 * Binds eight views of the assessment screen from the inflated layout into fields of the activity,
 * on top of the toolbar fields the base binding fills. Every lookup here is required, so a layout
 * missing one of these ids, or holding a view of another type under it, fails while binding
 * instead of leaving a null field.
 */
package com.solrevik.doctor.activity.common;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.SimpleRatingBar;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class AssessmentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AssessmentActivity target;

  @UiThread
  public AssessmentActivity_ViewBinding(AssessmentActivity target, View source) {
    // The base binding runs first and fills the optional toolbar fields, so this constructor only
    // adds the screen's own views.
    super(target, source);

    this.target = target;

    // The quoted field description is used only in the error that the lookup raises when the id is
    // absent or the view has the wrong type.
    target.mQcodeListview = Utils.findRequiredViewAsType(source, R.id.erweima_listview, "field 'mQcodeListview'", XRecyclerView.class);
    target.cirimageview = Utils.findRequiredViewAsType(source, R.id.dsadasdasdasd, "field 'cirimageview'", CircleImageView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.wwewewewewe, "field 'textView2'", TextView.class);
    target.mSimpleRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'mSimpleRatingBar'", SimpleRatingBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.sdsadsadasdw, "field 'textView'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.dsadsadasdasdw, "field 'textView1'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.CoordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
  }
}
