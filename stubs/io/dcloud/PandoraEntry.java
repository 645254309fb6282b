/*
 * Stand-in for the DCloud HTML5+ runtime's entry activity io.dcloud.PandoraEntry: runs no pages; it
 * hands its activity results to the current app's listeners (SDK.obtainCurrentApp()).
 */
package io.dcloud;

import android.app.Activity;
import android.content.Intent;

import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

public class PandoraEntry extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDK.execute(ISysEventListener.SysEventType.onActivityResult, new Object[]{requestCode, resultCode, data});
    }
}
