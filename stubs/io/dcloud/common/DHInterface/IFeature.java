/*
 * Stand-in for the DCloud HTML5+ runtime's feature interface io.dcloud.common.DHInterface.IFeature:
 * a native feature the runtime creates by name and whose actions a page calls.
 */
package io.dcloud.common.DHInterface;

public interface IFeature {
    String execute(IWebview webview, String action, String[] args);

    void init(AbsMgr featureMgr, String featureName);

    void dispose(String appId);
}
