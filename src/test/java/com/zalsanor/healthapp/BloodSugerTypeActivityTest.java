/*
 * Builds the blood sugar type activity, presses its sure button and checks the type stored under
 * the preference key. The first test drags the wheel with raw touch events and gives the scroll a
 * second of main-looper time before pressing sure. The second sets the static BloodsSugerType to a
 * later type before setup and expects the type the unturned wheel shows to be saved instead.
 */
package com.zalsanor.healthapp;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The blood sugar type picker saves the type the wheel was turned to and closes. */
@RunWith(RobolectricTestRunner.class)
public class BloodSugerTypeActivityTest {
    @Test
    public void sureSavesTheChosenType() {
        BloodSugerTypeActivity activity = Robolectric.buildActivity(BloodSugerTypeActivity.class).setup().get();
        View wheel = activity.findViewById(R.id._blood_suger);
        // Drag the wheel up past the last of the three types.
        long t = SystemClock.uptimeMillis();
        // Down at y=400, a move to y=100 after 500 ms, and up at the same point drag the wheel 300
        // pixels upward.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 100, 0));
        // The wheel's scroll runs on the main looper; idling it for one second lets it finish
        // before sure reads the current item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id._tv_bloodsuger_sure).performClick();
        assertEquals("饭后血糖", PreferenceUtils.getPrefString(activity, "血糖类型", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sureWithTheWheelUnturnedSavesTheTypeItShows() {
        // BloodsSugerType is static and outlives any activity instance. Setting it before setup
        // checks that sure ignores it when the wheel has not been turned.
        BloodSugerTypeActivity.BloodsSugerType = "饭后血糖"; // the last pick
        BloodSugerTypeActivity activity = Robolectric.buildActivity(BloodSugerTypeActivity.class).setup().get();
        activity.findViewById(R.id._tv_bloodsuger_sure).performClick();
        assertEquals("空腹血糖", PreferenceUtils.getPrefString(activity, "血糖类型", ""));
    }
}
