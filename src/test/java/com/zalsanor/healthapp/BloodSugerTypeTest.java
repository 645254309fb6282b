/*
 * Shows the BloodSugerType popup over a plain activity's decor view, turns its wheel to index 7
 * (the eighth type) and presses sure. The test checks that the popup is showing before the press
 * and dismissed after it.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The blood sugar type popup (nothing opens it): shown over a screen, it offers the eight types and closes on sure. */
@RunWith(RobolectricTestRunner.class)
public class BloodSugerTypeTest {
    @Test
    public void offersTheTypesAndClosesOnSure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BloodSugerType popup = new BloodSugerType(activity);
        // showAtLocation takes its window token from the parent view, so the anchor is the decor
        // view of an activity that has been fully set up.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        WheelView wheel = (WheelView) content.findViewById(R.id._blood_suger);
        wheel.setCurrentItem(7);
        assertEquals(7, wheel.getCurrentItem());
        content.findViewById(R.id._tv_bloodsuger_sure).performClick();
        assertFalse(popup.isShowing());
    }
}
