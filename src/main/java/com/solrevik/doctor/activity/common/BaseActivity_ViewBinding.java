/*
 * Binds the five toolbar views of the base screen with optional lookups, so layouts without them
 * leave the fields null instead of failing. Subclass bindings call this constructor first, and
 * unbind clears both the fields and the target.
 */
package com.solrevik.doctor.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBackTextView = Utils.findOptionalViewAsType(source, R.id.back_tv, "field 'mBackTextView'", TextView.class);
    target.mTextViewTitle = Utils.findOptionalViewAsType(source, R.id.title_tv, "field 'mTextViewTitle'", TextView.class);
    target.mLeftButton = Utils.findOptionalViewAsType(source, R.id.left_button, "field 'mLeftButton'", Button.class);
    target.mRightButton = Utils.findOptionalViewAsType(source, R.id.save_button, "field 'mRightButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBackTextView = null;
    target.mTextViewTitle = null;
    target.mLeftButton = null;
    target.mRightButton = null;
  }
}
