/*
 * Stand-in for the DCloud HTML5+ runtime integration API io.dcloud.feature.internal.sdk.SDK: a
 * plain host; createWebview makes an android WebView that loads the page, attach adds it to a
 * container; the current app collects system-event listeners. No 5+ features (plugins) are
 * offered to the pages.
 */
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

public class SDK {
    private static final Map<ISysEventListener.SysEventType, List<ISysEventListener>> LISTENERS = new HashMap<>();
    private static final IApp CURRENT_APP = new IApp() {
        @Override
        public void registerSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type) {
            if (!LISTENERS.containsKey(type)) {
                LISTENERS.put(type, new ArrayList<ISysEventListener>());
            }
            LISTENERS.get(type).add(listener);
        }

        @Override
        public void unregisterSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type) {
            if (LISTENERS.containsKey(type)) {
                LISTENERS.get(type).remove(listener);
            }
        }
    };

    /** The one app this host runs: its system-event listeners are handed the events of PandoraEntry. */
    public static IApp obtainCurrentApp() {
        return CURRENT_APP;
    }

    /** Hands a system event to the current app's listeners of its type; true when one handled it. */
    public static boolean execute(ISysEventListener.SysEventType type, Object args) {
        boolean handled = false;
        if (LISTENERS.containsKey(type)) {
            // The loop runs over a copy, so a listener may unregister itself while the event is
            // handed on, and every listener is called even after one returns true.
            for (ISysEventListener listener : new ArrayList<>(LISTENERS.get(type))) {
                handled |= listener.onExecute(type, args);
            }
        }
        return handled;
    }

    public enum IntegratedMode {
        WEBVIEW
    }

    public static void initSDK(ICore core) {
    }

    public static void requestAllFeature() {
    }

    public static IWebview createWebview(final Activity activity, String url, String appid, final IWebviewStateListener listener) {
        final WebView webView = new WebView(activity);
        IWebview iWebview = new IWebview() {
            @Override
            public void executeScript(String script) {
                // The script goes through WebView.loadUrl, so it runs only as a javascript: URL,
                // the form JSUtil.execCallback builds; text without that scheme is loaded as a
                // page address.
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

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Context getContext() {
                return activity;
            }
        };
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                // onPageFinished fires for each page the WebView finishes, so the listener may be
                // called with 1 more than once.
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
