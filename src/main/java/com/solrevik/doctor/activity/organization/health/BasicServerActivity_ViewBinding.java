/*
 * Binds BasicServerActivity's select row and rich text editor after the base binding has run; a
 * missing id, or an ev_content view that is not a RichTextEditor, stops construction with an error
 * naming the field.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.richeditor.RichTextEditor;

public class BasicServerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BasicServerActivity target;

  @UiThread
  public BasicServerActivity_ViewBinding(BasicServerActivity target, View source) {
    super(target, source);
    this.target = target;

    target.rlSelect = Utils.findRequiredView(source, R.id.rl_select, "field 'rlSelect'");
    target.mRichTextEditor = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'mRichTextEditor'", RichTextEditor.class);
  }
}
