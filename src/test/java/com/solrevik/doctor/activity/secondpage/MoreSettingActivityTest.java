/*
 * Checks the settings screen's logout and version check. Logout acts on the click itself. It must
 * reset both the static AppConfig.userId and the saved USER_ID preference to -1, then start
 * VerifyLoginActivity. The version check goes through the local server and ends in an AlertDialog;
 * the first child of the dialog's LinearLayout body holds the message. The dotted-version case
 * skips the server and calls the activity's onResponse directly with a JSON body.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.firstpage.VerifyLoginActivity;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Settings of the older native version: the version check, and logging out clears the saved login and asks for the SMS code again. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {
    /**
     * Answers the version request made in versionCheckTellsTheAppIsCurrent.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void logoutClearsTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.userId = 1001;
        // Seeds a saved login so the check below proves logout overwrote it.
        PrefUtil.putInt(app, PrefKeys.USER_ID, 1001);
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        settings.findViewById(R.id.mem_exit_account).performClick();
        assertEquals(-1, AppConfig.userId);
        // Reading with a default of 0 means a removed key would fail here: logout has to store -1,
        // not delete the entry.
        assertEquals(-1, PrefUtil.getInt(app, PrefKeys.USER_ID, 0));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void versionCheckTellsTheAppIsCurrent() {
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        settings.findViewById(R.id.version_update_layout).performClick();
        // The dialog appears only after the server answers, so the test waits until a latest
        // AlertDialog exists.
        rule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        LinearLayout body = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("已是最新版本", ((TextView) body.getChildAt(0)).getText().toString());
    }

    @Test
    public void aNewerDottedVersionIsOffered() {
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // Passes a reply offering versionName 1.0.1 with versionCode 2. The assertion below
        // expects the description text in the dialog, so this reply must count as newer than the
        // installed build.
        settings.onResponse(0, "{\"status\":1,\"data\":{\"versionName\":\"1.0.1\",\"versionCode\":\"2\","
                + "\"description\":\"新版本\",\"linkUrl\":\"\"}}", 0, 402);
        LinearLayout body = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("新版本", ((TextView) body.getChildAt(0)).getText().toString());
    }
}
