/*
 * Butter Knife binding for MoneyRecodeActivity. The constructor first lets the base binding handle
 * inherited views, then finds each @BindView id in the source view and assigns it, cast, to the
 * matching activity field. findRequiredViewAsType fails with an error naming the field if an id is
 * absent or has another type, so the layout must hold all six views.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class MoneyRecodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so the binding can later clear the fields it filled.
   */
  private MoneyRecodeActivity target;

  @UiThread
  public MoneyRecodeActivity_ViewBinding(MoneyRecodeActivity target, View source) {
    // The base binding runs first, so its fields are set before these six.
    super(target, source);

    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBackTextView = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTextView'", TextView.class);
    target.mLvMyAccount = Utils.findRequiredViewAsType(source, R.id.lv_mycount, "field 'mLvMyAccount'", XRecyclerView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLinearLayout'", LinearLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_state, "field 'mImageView'", ImageView.class);
  }
}
