/*
 * Stand-in for the DCloud HTML5+ runtime helper io.dcloud.common.util.JSUtil: execCallback hands
 * the answer of a plugin method to the page's callback by running a script in its webview.
 */
package io.dcloud.common.util;

import org.json.JSONObject;

import io.dcloud.common.DHInterface.IWebview;

public class JSUtil {
    public static final int OK = 1;
    public static final int ERROR = 2;

    /** A plugin's synchronous answer as the page reads it: a JSON string literal. */
    public static String wrapJsVar(String value) {
        return JSONObject.quote(value);
    }

    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        webview.executeScript("javascript:plus.bridge.callbackFromNative(" + JSONObject.quote(callbackId)
                + ", {status: " + status + ", message: " + JSONObject.quote(message) + ", keepCallback: " + keepCallback + "});");
    }

    public static void execCallback(IWebview webview, String callbackId, double message, int status, boolean keepCallback) {
        webview.executeScript("javascript:plus.bridge.callbackFromNative(" + JSONObject.quote(callbackId)
                + ", {status: " + status + ", message: " + (message == Math.rint(message) ? String.valueOf((long) message) : String.valueOf(message)) + ", keepCallback: " + keepCallback + "});");
    }
}
