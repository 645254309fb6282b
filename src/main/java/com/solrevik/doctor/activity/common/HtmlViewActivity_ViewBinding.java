/*
 * ButterKnife binding that lets the base binding run first, then finds the web view, the article
 * edit layout, the price layout, both price fields and the price button in the source view and
 * stores them in HtmlViewActivity's fields. The findRequired calls throw when an id is missing or
 * the view is of another type.
 */
package com.solrevik.doctor.activity.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class HtmlViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HtmlViewActivity target;

  @UiThread
  public HtmlViewActivity_ViewBinding(HtmlViewActivity target, View p_source) {
    super(target, p_source);
    this.target = target;
    target.webView = Utils.findRequiredViewAsType(p_source, R.id.webview, "field 'webView'", WebView.class);
    target.mEditLayout = Utils.findRequiredViewAsType(p_source, R.id.layout, "field 'mEditLayout'", LinearLayout.class);
    target.mJiageLayout = Utils.findRequiredViewAsType(p_source, R.id.jiage, "field 'mJiageLayout'", LinearLayout.class);
    // "old" feeds the field sent as originalPrice and "newdd" the field sent as nowPrice in
    // HtmlViewActivity's price calls.
    target.editText = Utils.findRequiredViewAsType(p_source, R.id.old, "field 'editText'", EditText.class);
    target.editText1 = Utils.findRequiredViewAsType(p_source, R.id.newdd, "field 'editText1'", EditText.class);
    target.button = Utils.findRequiredViewAsType(p_source, R.id.addfdsfsdf, "field 'button'", Button.class);
  }
}
