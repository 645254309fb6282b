/*
 * Stand-in for the DCloud HTML5+ runtime plugin base io.dcloud.common.DHInterface.StandardFeature:
 * the host sets the application context before it calls a plugin method from a page.
 */
package io.dcloud.common.DHInterface;

import android.content.Context;

public class StandardFeature {
    public Context mApplicationContext;

    public void dispose(String appId) {
    }
}
