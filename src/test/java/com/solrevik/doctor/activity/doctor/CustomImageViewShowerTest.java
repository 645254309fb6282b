/*
 * Opens the picture viewer with and without a starting position and checks that a tap or a back
 * press ends with the activity finishing. With a position, closing first runs an animation, so
 * that test advances the main looper before checking.
 */
package com.solrevik.doctor.activity.doctor;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.doctor.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen picture of a report: a tap closes it, with the zoom-out animation when the start position is known. */
@RunWith(RobolectricTestRunner.class)
public class CustomImageViewShowerTest {
    /**
     * The Robolectric application context is used to build the intents and the thumbnail view.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tapClosesThePicture() {
        CustomImageViewShower shower = Robolectric.buildActivity(CustomImageViewShower.class,
                new Intent(app, CustomImageViewShower.class).putExtra("url", "")).setup().get();
        shower.findViewById(R.id.iv_img).performClick();
        assertTrue(shower.isFinishing());
    }

    @Test
    public void closingFromAPositionAnimatesBackFirst() {
        View thumbnail = new View(app);
        // The view is laid out as a 100 by 100 box at left 10 and top 20, which gives
        // Position.from real bounds to start from.
        thumbnail.layout(10, 20, 110, 120);
        ActivityController<CustomImageViewShower> controller = Robolectric.buildActivity(CustomImageViewShower.class,
                new Intent(app, CustomImageViewShower.class).putExtra("EXTRA_POSITION", Position.from(thumbnail, false)));
        CustomImageViewShower shower = controller.setup().get();
        shower.onBackPressed();
        // Two seconds of virtual time let the zoom-out animation end, and only then is the
        // activity expected to be finishing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(shower.isFinishing());
    }
}
