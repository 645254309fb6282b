/*
 * Stand-in for the DCloud HTML5+ runtime frame io.dcloud.common.DHInterface.IFrameView: the view
 * that holds a webview.
 */
package io.dcloud.common.DHInterface;

import android.view.View;

public interface IFrameView {
    View obtainMainView();
}
