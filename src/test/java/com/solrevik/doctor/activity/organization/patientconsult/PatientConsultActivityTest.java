/*
 * Exercises the online consultation list reached through menu 32 of the doctor work table, which
 * is why open is passed true here. A row on the open tab starts the chat, whose data URI carries
 * the patient's targetId. A message sent through the RongIM singleton is then reported to the
 * local server as a consultation record and marks the ask answered. The finished tab opens the
 * chat with a finish flag.
 */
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

    /**
     * The send listener lives on the RongIM singleton, which outlives the activity. Clearing it
     * keeps a later test's messages from being reported through a screen that is gone.
     */
    @org.junit.After
    public void noSendListenerLeft() {
        io.rong.imkit.RongIM.getInstance().setSendMessageListener(null);
    }

    @Test
    public void menuThirtyTwoListsTheOpenConsultationsAndReportsTheRepliesSentInOne() throws Exception {
        Activity consult = OrgWorkMenu.open(rule, true, 32);
        assertTrue(consult instanceof PatientConsultActivity);
        rule.idleUntil(() -> OrgWorkMenu.shows(consult, "吴患者"));
        assertTrue(OrgWorkMenu.shows(consult, "头疼两天了"));
        OrgWorkMenu.clickRow(consult, "吴患者");
        // The message below is sent to this same targetId, which is how the server record gets
        // tied to order Q1001.
        assertEquals("13900000003", shadowOf(consult).getNextStartedActivity().getData().getQueryParameter("targetId"));
        io.rong.imkit.RongIM.getInstance().sendMessage(io.rong.imlib.model.Message.obtain("13900000003",
                io.rong.imlib.model.Conversation.ConversationType.PRIVATE, io.rong.message.TextMessage.obtain("多喝水，注意休息")), null, null, null);
        // The record is written asynchronously after the send, so the list must be non-empty
        // before index 0 is read.
        rule.idleUntil(() -> !rule.server().records("consultationRecords").isEmpty());
        com.google.gson.JsonObject sent = rule.server().records("consultationRecords").get(0);
        assertEquals("Q1001", sent.get("serviceOrderNo").getAsString());
        assertEquals("多喝水，注意休息", sent.get("content").getAsString());
        // Besides the record, the reply sets consultationAnswered to "1" on the ask.
        rule.idleUntil(() -> "1".equals(rule.server().records("docAsks").get(0).get("consultationAnswered").getAsString()));
    }

    @Test
    public void theFinishedTabOpensTheChatWithThePatient() throws Exception {
        PatientConsultActivity consult = (PatientConsultActivity) OrgWorkMenu.open(rule, true, 32);
        // Tab 1 holds the finished consultations, which load after the tab is selected.
        consult.mTabLayout.getTabAt(1).select();
        rule.idleUntil(() -> OrgWorkMenu.shows(consult, "Q1000"));
        assertTrue(OrgWorkMenu.shows(consult, "谢谢医生"));
        OrgWorkMenu.clickRow(consult, "Q1000");
        Intent chat = shadowOf(consult).getNextStartedActivity();
        assertEquals("13900000004", chat.getData().getQueryParameter("targetId"));
        // A finished consultation's chat intent carries the boolean extra finish set to true.
        assertTrue(chat.getBooleanExtra("finish", false));
    }
}
