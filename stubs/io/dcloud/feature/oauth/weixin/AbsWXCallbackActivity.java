/*
 * Stand-in for the DCloud HTML5+ WeChat sign-in callback io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity:
 * a plain activity; WeChat sign-in is not available, so the callback only closes itself.
 */
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
