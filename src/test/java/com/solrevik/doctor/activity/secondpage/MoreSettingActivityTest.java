package com.solrevik.doctor.activity.secondpage;

import android.app.Application;
import android.content.Intent;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Settings of the older native version: logging out clears the saved login and asks for the SMS code again. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void logoutClearsTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.userId = 1001;
        PrefUtil.putInt(app, PrefKeys.USER_ID, 1001);
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        settings.findViewById(R.id.mem_exit_account).performClick();
        assertEquals(-1, AppConfig.userId);
        assertEquals(-1, PrefUtil.getInt(app, PrefKeys.USER_ID, 0));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
