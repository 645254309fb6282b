/*
 * A Robolectric test that work table menu 13 opens the pushed message list and shows a message
 * from the local server's data, both its title and its text.
 */
package com.solrevik.doctor.activity.organization.message;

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

/** Pushed messages (work table menu 13). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SendMessageListActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void menuThirteenListsThePushedMessages() throws Exception {
        Activity list = OrgWorkMenu.open(rule, false, 13);
        // open returns a plain Activity here, so the screen type is checked with instanceof
        // instead of a cast.
        assertTrue(list instanceof SendMessageListActivity);
        // The list fills asynchronously, so the test waits for the first text before checking the
        // second.
        rule.idleUntil(() -> OrgWorkMenu.shows(list, "冬季流感预防"));
        assertTrue(OrgWorkMenu.shows(list, "请注意保暖"));
    }
}
