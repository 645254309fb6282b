/*
 * Looks up FragmentRegister's nine views in an inflated layout, assigns them to the fragment's
 * fields, and releases them in unbind. The title layout and status bar spacer are fetched as plain
 * Views, and the rest are checked against their widget types. Every lookup goes through a
 * required-view call, so a missing id fails the constructor instead of leaving a null field.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class FragmentRegister_ViewBinding implements Unbinder {
  private FragmentRegister target;

  @UiThread
  public FragmentRegister_ViewBinding(FragmentRegister target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mBackTextView = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTextView'", TextView.class);
    target.mBackLoginTv = Utils.findRequiredViewAsType(source, R.id.back_login_tv, "field 'mBackLoginTv'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNextBtn'", Button.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EditText.class);
    target.mInputPassWord = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputPassWord'", EditText.class);
    target.mCbDisplayPassword = Utils.findRequiredViewAsType(source, R.id.passwdopen, "field 'mCbDisplayPassword'", CheckBox.class);
    target.mReadXieyi = Utils.findRequiredViewAsType(source, R.id.readxieyi, "field 'mReadXieyi'", CheckBox.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRegister target = this.target;
    // Once target has been cleared, any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views of the layout that was
    // bound.
    target.mTitleLayout = null;
    target.mBackTextView = null;
    target.mBackLoginTv = null;
    target.mNextBtn = null;
    target.mInputPhone = null;
    target.mInputPassWord = null;
    target.mCbDisplayPassword = null;
    target.mReadXieyi = null;
    target.mStatusBarView = null;
  }
}
