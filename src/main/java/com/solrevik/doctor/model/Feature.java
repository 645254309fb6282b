/*
 * Carries what is needed to answer a web page's plugin call later: the callback id, the calling
 * IWebview and an int type, through plain accessors.
 */
package com.solrevik.doctor.model;

import java.io.Serializable;

import io.dcloud.common.DHInterface.IWebview;

/**
 * 网页插件调用：回调id、发起的网页、类型
 */
public class Feature implements Serializable {
    private String callBackID;
    private IWebview webview;
    /**
     * The values of type are not interpreted here; their meaning is left to callers.
     */
    private int type;

    public String getCallBackID() {
        return callBackID;
    }

    public void setCallBackID(String callBackID) {
        this.callBackID = callBackID;
    }

    public IWebview getWebview() {
        return webview;
    }

    public void setWebview(IWebview webview) {
        this.webview = webview;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
