/*
 * Binds GraphicVerificationFragment's seven view fields to ids in the given view and clears them
 * on unbind.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class GraphicVerificationFragment_ViewBinding implements Unbinder {
  private GraphicVerificationFragment target;

  /**
   * Every lookup is required and throws if the id is absent or the view has another type.
   * mTitleLayout and mStatusBarView are taken as plain View; the rest are checked against
   * TextView, ImageView or Button.
   */
  @UiThread
  public GraphicVerificationFragment_ViewBinding(GraphicVerificationFragment target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mBackTextView = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTextView'", TextView.class);
    target.mCodeIv = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'mCodeIv'", ImageView.class);
    target.mSwitchCodeTv = Utils.findRequiredViewAsType(source, R.id.switch_code, "field 'mSwitchCodeTv'", TextView.class);
    target.mInputCodeTv = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'mInputCodeTv'", TextView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinish'", Button.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarView'");
  }

  /**
   * Clearing target before the fields makes a second unbind throw IllegalStateException, and the
   * fragment is left holding no views from the released layout.
   */
  @Override
  public void unbind() {
    GraphicVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mBackTextView = null;
    target.mCodeIv = null;
    target.mSwitchCodeTv = null;
    target.mInputCodeTv = null;
    target.mFinish = null;
    target.mStatusBarView = null;
  }
}
