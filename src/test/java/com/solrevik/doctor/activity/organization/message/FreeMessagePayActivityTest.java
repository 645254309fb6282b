/*
 * A Robolectric test of buying an SMS bundle from the free-SMS screen of work table menu 12. The
 * remaining count on the send screen opens the bundle list. Its second button opens the payment
 * screen for the 500-message bundle. A payment that does not complete shows a failure toast, and
 * the payment screen stays open.
 */
package com.solrevik.doctor.activity.organization.message;

import android.app.Activity;
import android.content.Intent;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying SMS from the free-SMS screen's remaining count: a bundle is chosen, the order made, and Alipay (a stand-in here) leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FreeMessagePayActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void anUnpaidAlipayPaymentBuysNothing() throws Exception {
        FreeMessageSendActivity send = (FreeMessageSendActivity) OrgWorkMenu.open(rule, false, 12);
        // The count of 120 comes from the local server's data and is repeated in the bundle
        // screen's notice.
        rule.idleUntil(() -> "剩余短信：120条".equals(send.mSmsNumTv.getText().toString()));
        send.mSmsNumTv.performClick();
        FreeMessagePayActivity bundles = OrgWorkMenu.start(shadowOf(send).getNextStartedActivity());
        assertEquals("温馨提示：您的短信还剩120条", bundles.textView.getText().toString());
        bundles.findViewById(R.id.button2).performClick();
        // The payment screen's start is read from the application's record, not from the bundle
        // activity.
        FreeMessagePayRealActivity pay = OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("500条短信", pay.text2.getText().toString());
        pay.button5.performClick();
        rule.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment does not finish the payment screen.
        assertFalse(pay.isFinishing());
    }
}
