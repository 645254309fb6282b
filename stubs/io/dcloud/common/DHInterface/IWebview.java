/*
 * Stand-in for the DCloud HTML5+ runtime webview io.dcloud.common.DHInterface.IWebview: a plain
 * android WebView in its activity, made by the stand-in io.dcloud.feature.internal.sdk.SDK.createWebview.
 */
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public interface IWebview {
    void executeScript(String script);

    IFrameView obtainFrameView();

    WebView obtainWebview();

    Activity getActivity();

    Context getContext();
}
