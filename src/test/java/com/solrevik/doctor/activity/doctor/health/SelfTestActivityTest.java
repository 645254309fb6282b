/*
 * Builds the activity with no Intent, login preferences or server rule, and checks only the title
 * text.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.widget.TextView;

import com.solrevik.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The empty personal-information placeholder; nothing in the tree starts it. */
@RunWith(RobolectricTestRunner.class)
public class SelfTestActivityTest {

    @Test
    public void opensAsTheTitledEmptyPage() {
        // Setup alone is enough for title_tv to show its text.
        SelfTestActivity page = Robolectric.buildActivity(SelfTestActivity.class).setup().get();
        assertEquals("个人信息", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
    }
}
