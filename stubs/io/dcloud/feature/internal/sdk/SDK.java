/*
 * Stand-in for the DCloud HTML5+ runtime integration API io.dcloud.feature.internal.sdk.SDK: a
 * plain host; createWebview makes an android WebView that loads the page, attach adds it to a
 * container. No 5+ features (plugins) are offered to the pages.
 */
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

public class SDK {

    public enum IntegratedMode {
        WEBVIEW
    }

    public static void initSDK(ICore core) {
    }

    public static void requestAllFeature() {
    }

    public static IWebview createWebview(Activity activity, String url, String appid, final IWebviewStateListener listener) {
        final WebView webView = new WebView(activity);
        IWebview iWebview = new IWebview() {
            @Override
            public void executeScript(String script) {
                webView.loadUrl(script);
            }

            @Override
            public IFrameView obtainFrameView() {
                return new IFrameView() {
                    @Override
                    public View obtainMainView() {
                        return webView;
                    }
                };
            }

            @Override
            public WebView obtainWebview() {
                return webView;
            }
        };
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                listener.onCallBack(1, null);
            }
        });
        listener.onCallBack(-1, iWebview);
        webView.loadUrl(url);
        return iWebview;
    }

    public static void attach(ViewGroup rootView, IWebview webview) {
        rootView.addView(webview.obtainFrameView().obtainMainView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
