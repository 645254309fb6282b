package com.solrevik.doctor.activity.organization.qcode;

import android.app.Activity;
import android.content.Intent;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff QR codes (work table menu 6). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class QrcodeManagerActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void menuSixListsTheStaffQrCodes() throws Exception {
        Activity screen = OrgWorkMenu.open(rule, false, 6);
        assertTrue(screen instanceof QrcodeManagerActivity);
        rule.idleUntil(() -> OrgWorkMenu.shows(screen, "测试医生"));
    }
}
