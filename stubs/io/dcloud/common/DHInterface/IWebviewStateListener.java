/*
 * Stand-in for the DCloud HTML5+ runtime callback io.dcloud.common.DHInterface.IWebviewStateListener:
 * the stand-in SDK.createWebview calls it with -1 (created, argument the IWebview) and 1 (page loaded).
 */
package io.dcloud.common.DHInterface;

public interface IWebviewStateListener {
    Object onCallBack(int pType, Object pArgs);
}
