/*
 * Checks the HTML5 runtime's entry activity and its sample feature as the runtime would drive
 * them: a key event sent to SDK_Runtime, and execute called on the feature.
 */
package com.solrevik.doctor.integrate;

import android.provider.MediaStore;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The HTML5 runtime's entry activity and feature of the older hybrid version, as the runtime drives them. */
@RunWith(RobolectricTestRunner.class)
public class IntegrateTest {

    @Test
    public void menuKeyTakesAPhoto() {
        SDK_Runtime runtime = Robolectric.buildActivity(SDK_Runtime.class).setup().get();
        // The menu key starts a camera capture for a result, with no wait needed since no server
        // is used.
        runtime.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ShadowActivity.IntentForResult capture = shadowOf(runtime).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Request code 110 is how the runtime later knows the photo result.
        assertEquals(110, capture.requestCode);
    }

    @Test
    public void featureAnswersOnlyItsTestAction() {
        WebViewMode_FeatureImpl feature = new WebViewMode_FeatureImpl();
        // The answer is a JSON string literal, so the quotes are part of the expected text.
        assertEquals("\"xxxxxxxxxx\"", feature.execute(null, "test", new String[0]));
        // Any other action gives null.
        assertNull(feature.execute(null, "other", new String[0]));
    }
}
