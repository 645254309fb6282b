/*
 * A Robolectric test of the clinic qualification screen, started directly, for a qualification
 * that the local server holds as under review. It checks the tip text and the filed name and
 * district, and checks that showing the screen clears the IS_RENZHENG preference set just before.
 */
package com.solrevik.doctor.activity.organization.myclinit;

import android.content.Intent;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The clinic's qualification as filed (no screen of the app opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CliitIdentityActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void aQualificationUnderReviewIsShownAsSuch() throws Exception {
        OrgWorkMenu.login(false);
        // The flag is set to true first, so the final check shows that the screen wrote false.
        PrefUtil.putBoolean(RuntimeEnvironment.getApplication(), PrefKeys.IS_RENZHENG, true);
        CliitIdentityActivity identity = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), CliitIdentityActivity.class));
        rule.idleUntil(() -> "您的申请正在审核，请耐心等待".equals(identity.mTipTv.getText().toString()));
        assertEquals("测试诊所", identity.mName.getText().toString());
        assertEquals("东城区", identity.mAddressOne.getText().toString());
        // The default is true, so only a stored false passes.
        assertFalse(PrefUtil.getBoolean(RuntimeEnvironment.getApplication(), PrefKeys.IS_RENZHENG, true));
    }
}
