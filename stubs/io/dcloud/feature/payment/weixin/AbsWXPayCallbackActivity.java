/*
 * Stand-in for the DCloud HTML5+ WeChat payment callback io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity:
 * a plain activity; payment is not available, so an order stays unpaid and the callback only closes itself.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
