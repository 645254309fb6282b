/*
 * Connects LoginFragment's five annotated fields to views in the inflated root and clears them
 * again. The constructor looks up each id, requiring the view to exist with the given type. unbind
 * nulls every field and can run only once.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.DrawableEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into the message.
    target.mNextTv = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNextTv'", TextView.class);
    target.mForgetTv = Utils.findRequiredViewAsType(source, R.id.forget_pass_word, "field 'mForgetTv'", TextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLoginBtn'", Button.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'mAccountTv'", DrawableEditText.class);
    target.mPassWordTv = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mPassWordTv'", DrawableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextTv = null;
    target.mForgetTv = null;
    target.mLoginBtn = null;
    target.mAccountTv = null;
    target.mPassWordTv = null;
  }
}
