/*
 * ButterKnife binding that lets the base binding attach its own views first, then looks up the
 * content EditText, counter TextView and bottom layout in the source view and assigns them to the
 * activity's fields. The findRequired calls throw when an id is absent or the view has the wrong
 * type.
 */
package com.solrevik.doctor.activity.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class CommonEditTextActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommonEditTextActivity target;

  @UiThread
  public CommonEditTextActivity_ViewBinding(CommonEditTextActivity activity, View p_source) {
    super(activity, p_source);
    this.target = activity;
    activity.mContentEv = Utils.findRequiredViewAsType(p_source, R.id.content_view, "field 'mContentEv'", EditText.class);
    activity.mCountTv = Utils.findRequiredViewAsType(p_source, R.id.count_view, "field 'mCountTv'", TextView.class);
    activity.mBottomLayout = Utils.findRequiredView(p_source, R.id.bottom_layout, "field 'mBottomLayout'");
  }
}
