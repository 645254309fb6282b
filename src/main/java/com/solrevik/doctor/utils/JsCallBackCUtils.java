/*
 * Bridge object for WebView page scripts; only the annotated setStrId can be called from script,
 * and its body is empty.
 */
package com.solrevik.doctor.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JsCallBackCUtils {
    private Context mContext;

    public JsCallBackCUtils(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    public void setStrId() {
    }


}
