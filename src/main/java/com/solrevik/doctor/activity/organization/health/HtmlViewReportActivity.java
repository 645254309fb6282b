/*
 * Configures the WebView in initView and then loads the given address in initAction.
 */
package com.solrevik.doctor.activity.organization.health;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;

/**
 * Shows one report file in a WebView: "webviewurl" is loaded, "title" names the toolbar.
 */
public class HtmlViewReportActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_html_view_report;
    }

    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        setBackIvStyle(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initAction() {
        // Loading happens after initView has configured the settings and the client.
        webView.loadUrl(getIntent().getStringExtra("webviewurl"));
    }
}
