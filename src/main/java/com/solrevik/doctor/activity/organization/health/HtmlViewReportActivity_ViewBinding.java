/*
 * Binds the webview view of the layout to the webView field of HtmlViewReportActivity. Binding
 * fails when that view is missing or is not a WebView.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class HtmlViewReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HtmlViewReportActivity target;

  @UiThread
  public HtmlViewReportActivity_ViewBinding(HtmlViewReportActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws naming field 'webView' when R.id.webview is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }
}
