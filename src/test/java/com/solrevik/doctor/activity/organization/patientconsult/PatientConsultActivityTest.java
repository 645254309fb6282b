package com.solrevik.doctor.activity.organization.patientconsult;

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

/** Online consultations (doctor work table menu 32). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PatientConsultActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void menuThirtyTwoListsTheOpenConsultations() throws Exception {
        Activity consult = OrgWorkMenu.open(rule, true, 32);
        assertTrue(consult instanceof PatientConsultActivity);
        rule.idleUntil(() -> OrgWorkMenu.shows(consult, "吴患者"));
        assertTrue(OrgWorkMenu.shows(consult, "头疼两天了"));
    }

    @Test
    public void theFinishedTabOpensTheChatWithThePatient() throws Exception {
        PatientConsultActivity consult = (PatientConsultActivity) OrgWorkMenu.open(rule, true, 32);
        consult.mTabLayout.getTabAt(1).select();
        rule.idleUntil(() -> OrgWorkMenu.shows(consult, "Q1000"));
        assertTrue(OrgWorkMenu.shows(consult, "谢谢医生"));
        OrgWorkMenu.clickRow(consult, "Q1000");
        Intent chat = shadowOf(consult).getNextStartedActivity();
        assertEquals("13900000004", chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getBooleanExtra("finish", false));
    }
}
