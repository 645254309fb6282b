/*
 * Connects SmsCodeFragment's seven annotated fields to views in the inflated root and clears them
 * again. The title layout and the status-bar spacer are looked up as plain Views; the rest are
 * checked against a type. Every lookup requires the id to exist. unbind nulls all seven fields and
 * throws if called a second time.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class SmsCodeFragment_ViewBinding implements Unbinder {
  private SmsCodeFragment target;

  @UiThread
  public SmsCodeFragment_ViewBinding(SmsCodeFragment target, View source) {
    this.target = target;

    // findRequiredView only checks that the id exists, so this field and the spacer carry no type
    // check.
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mBackTextView = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTextView'", TextView.class);
    target.mBackLoginTv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackLoginTv'", TextView.class);
    target.mSendSmsTv = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'mSendSmsTv'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNextBtn'", Button.class);
    target.mSmsCodeEv = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'mSmsCodeEv'", EditText.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCodeFragment target = this.target;
    // Clearing target before the fields are nulled makes a repeated unbind fail instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, so the fragment must not touch them until the views are
    // bound again.
    target.mTitleLayout = null;
    target.mBackTextView = null;
    target.mBackLoginTv = null;
    target.mSendSmsTv = null;
    target.mNextBtn = null;
    target.mSmsCodeEv = null;
    target.mStatusBarView = null;
  }
}
