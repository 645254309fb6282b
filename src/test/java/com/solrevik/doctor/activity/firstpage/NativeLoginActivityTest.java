/*
 * Clicks each button and link of the native login and register screens and checks which screen it
 * starts. The click helper also requires the clicked screen to close.
 */
package com.solrevik.doctor.activity.firstpage;

import android.app.Activity;
import android.view.View;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login and register screens of the older native version: buttons and links. */
@RunWith(RobolectricTestRunner.class)
public class NativeLoginActivityTest {

    /** Clicks the view on a fresh screen, which then closes; returns the class of the screen it opens. */
    private String click(Class<? extends Activity> screen, int id) {
        // Builds a fresh activity on each call, because the one clicked before has already
        // finished.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(id).performClick();
        assertTrue(activity.isFinishing());
        // Only the class name is compared; the started screen is not run.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginOpensMain() {
        assertEquals(MainActivity.class.getName(), click(NativeLoginActivity.class, R.id.btn_login));
    }

    @Test
    public void loginLinksOpenRegisterPasswordRecoveryAndSmsLogin() {
        // Three separate calls, so each link is tested on its own login screen.
        assertEquals(RegisterActivity.class.getName(), click(NativeLoginActivity.class, R.id.btn_register));
        assertEquals(FindPasswdActivity.class.getName(), click(NativeLoginActivity.class, R.id.find_passwd));
        assertEquals(VerifyLoginActivity.class.getName(), click(NativeLoginActivity.class, R.id.verify_login));
    }

    @Test
    public void registerShowsTheCodeRowAndLinksBackToLogin() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(View.VISIBLE, register.messageVerityLayout.getVisibility());
        assertEquals(View.GONE, register.loginButton.getVisibility());
        // On the register screen, the find_passwd view links back to login rather than to password
        // recovery.
        assertEquals(NativeLoginActivity.class.getName(), click(RegisterActivity.class, R.id.find_passwd));
    }
}
