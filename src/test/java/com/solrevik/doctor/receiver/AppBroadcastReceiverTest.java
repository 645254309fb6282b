/*
 * Checks that a failed request broadcast changes only the screen in the foreground. requestFailed
 * builds a result with a negative code and a message, sends it on the local broadcast manager
 * under the request-status action, and drains the main looper so receivers run before any
 * assertion. The test sends the same failure twice to one login screen: first while it is stopped,
 * expecting no graphic verification fragment, then after restart and resume, expecting that
 * fragment in the content container.
 */
package com.solrevik.doctor.receiver;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.LoginActivity;
import com.solrevik.doctor.fragment.GraphicVerificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Request errors reach the screen in the foreground, not a stopped one. */
@RunWith(RobolectricTestRunner.class)
public class AppBroadcastReceiverTest {

    private static void requestFailed(String message) {
        HttpRequestResult result = new HttpRequestResult();
        result.setResultCode(-1);
        result.setResultMessage(message);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("com.solrevik.doctor.request_status").putExtra("common_model", result));
        // Idling the main looper delivers the queued local broadcast, so the fragment lookup after
        // the call sees what the receivers did.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void requestErrorGoesToTheForegroundScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Pause then stop leaves the screen in the background, so the first broadcast must not
        // place the fragment.
        controller.pause().stop();
        requestFailed("请输入图形验证码");
        assertFalse(controller.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof GraphicVerificationFragment);

        // Restart and resume bring the same instance back to the foreground before the identical
        // failure is sent again.
        controller.restart().resume();
        requestFailed("请输入图形验证码");
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof GraphicVerificationFragment);
    }
}
