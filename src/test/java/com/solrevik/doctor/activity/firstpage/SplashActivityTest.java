/*
 * Checks where the native splash sends the user. The tests set the first-start flag and a saved
 * login in preferences, and for a saved user the local server's review state decides the next
 * screen. next() runs the splash until it finishes and returns the class it started. Users 1001,
 * 1002 and 1003 cover an approved doctor, one under review and one without a profile, and stopping
 * the server covers a failed status request. The last two tests cover the guide's last page and
 * the call button on the review screen.
 */
package com.solrevik.doctor.activity.firstpage;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older splash: first run, no saved login, and the saved user's review state decide the next screen; the guide and the review screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    private String next() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash may wait on the server before it chooses, so the test waits for it to finish
        // instead of asserting right after setup.
        rule.idleUntil(splash::isFinishing);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    private void savedLogin(int userId) {
        // Clearing FIRST_START is what skips the guide; with no preferences set, the first test
        // lands on the guide.
        PrefUtil.putBoolean(app, PrefKeys.FIRST_START, false);
        PrefUtil.putInt(app, PrefKeys.USER_ID, userId);
        PrefUtil.putString(app, PrefKeys.PHONE, "13800000001");
        PrefUtil.putString(app, PrefKeys.VERIFY_CODE, "123456");
    }

    @Test
    public void firstRunShowsTheGuide() {
        assertEquals(GuideActivity.class.getName(), next());
    }

    @Test
    public void noSavedLoginAsksForTheCode() {
        PrefUtil.putBoolean(app, PrefKeys.FIRST_START, false);
        assertEquals(VerifyLoginActivity.class.getName(), next());
    }

    @Test
    public void approvedDoctorOpensMain() {
        savedLogin(1001);
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void doctorUnderReviewWaits() {
        savedLogin(1002);
        assertEquals(CompletInfoEndActivity.class.getName(), next());
    }

    @Test
    public void doctorWithoutProfileCompletesIt() {
        savedLogin(1003);
        assertEquals(CompletInfoActivity.class.getName(), next());
    }

    @Test
    public void aStatusThatCantBeHadAsksForTheCodeAgain() {
        savedLogin(1001);
        // With the server stopped, the status request fails and the splash falls back to the code
        // login.
        rule.server().stop();
        assertEquals(VerifyLoginActivity.class.getName(), next());
    }

    @Test
    public void guidesLastPageOpensTheCodeLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View start = guide.findViewById(R.id.try_textview);
        ViewPager pages = guide.findViewById(R.id.viewpage);
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        // swiping on opens it once, however many moves the swipe takes
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
        for (int x = 250; x > 100; x -= 50) {
            pages.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        assertEquals(VerifyLoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The queue is now empty, which shows the three moves started only one screen.
        assertNull(shadowOf(guide).getNextStartedActivity());
        start.performClick();
        assertEquals(VerifyLoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewScreenDialsTheServiceLine() {
        CompletInfoEndActivity end = Robolectric.buildActivity(CompletInfoEndActivity.class).setup().get();
        end.findViewById(R.id.call_phone_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that work queued by the dialog button runs before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(end).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
