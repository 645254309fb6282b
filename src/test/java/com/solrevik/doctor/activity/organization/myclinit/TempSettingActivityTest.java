/*
 * A Robolectric test of logging out from the settings screen, after login(true) and with the
 * isBaobiao preference set. ClinicMySettingActivity is started and used as a TempSettingActivity.
 * Confirming the dialog finishes it, starts the login screen, and clears the stored token and the
 * isBaobiao flag.
 */
package com.solrevik.doctor.activity.organization.myclinit;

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

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.activity.doctor.LoginActivity;

/** Settings of the report account (FragmentTemp) and of "me" (FragmentMe): logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TempSettingActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void loggingOutEndsTheSessionAndReturnsToLogin() throws Exception {
        OrgWorkMenu.login(true);
        PrefUtil.put(RuntimeEnvironment.getApplication(), PrefKeys.isBaobiao, true);
        // The intent names ClinicMySettingActivity, and the cast requires it to be a
        // TempSettingActivity.
        TempSettingActivity settings = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), ClinicMySettingActivity.class));
        settings.button.performClick();
        // Logout goes ahead only after the confirm dialog's conform button is pressed.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        rule.idleUntil(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The default of x makes the check pass only if the token is stored as an empty string.
        assertEquals("", PrefUtil.getString(RuntimeEnvironment.getApplication(), PrefKeys.USER_TOKEN, "x"));
        assertFalse("the next user gets the doctor's home", PrefUtil.getBoolean(RuntimeEnvironment.getApplication(), PrefKeys.isBaobiao, true));
    }
}
