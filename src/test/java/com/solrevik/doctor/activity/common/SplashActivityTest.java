/*
 * Starts the splash screen, advances the main looper by one second of virtual time, and checks
 * which screen it routes to from the stored first-run flag and current user. Each call builds a
 * fresh splash, so calling the route twice in one test shows how the flag stored by the first run
 * changes the second.
 */
package com.solrevik.doctor.activity.common;

import android.content.Intent;
import android.os.Looper;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.activity.doctor.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent routeAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of virtual time is enough for the delayed route to run. The splash must be
        // finishing by then, or the isFinishing check fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuideOnce() {
        assertEquals(GuideActivity.class.getName(), routeAfterOneSecond().getComponent().getClassName());
        // The flag is read with a default of true, so it can only come back false if the guide
        // route stored it.
        assertFalse(PrefUtil.getBoolean(RuntimeEnvironment.getApplication(), PrefKeys.isFirstLoginUser, true));
        // This test stores no current user, so once the flag is cleared the second run goes to
        // login instead of the main screen.
        assertEquals(LoginActivity.class.getName(), routeAfterOneSecond().getComponent().getClassName());
    }

    @Test
    public void storedUserOpensTheMainScreen() {
        PrefUtil.putBoolean(RuntimeEnvironment.getApplication(), PrefKeys.isFirstLoginUser, false);
        PrefUtil.put(RuntimeEnvironment.getApplication(), PrefKeys.CURRENT_USER, "1001");
        assertEquals(MainActivity.class.getName(), routeAfterOneSecond().getComponent().getClassName());
    }
}
