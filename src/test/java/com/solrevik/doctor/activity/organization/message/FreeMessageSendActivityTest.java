/*
 * Robolectric tests of the free SMS screen of work table menu 12, its template picker and its send
 * history. Picked patients reach the screen through UserSession.currentGroup, a comma-separated id
 * string set before the screen opens, and a template comes back through receiveResult. Sending
 * writes a record to the local server's SMS record list for hospital 2001. It also lowers the
 * remaining balance by the number of patients, which a freshly started send screen then shows.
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

import com.solrevik.common.util.user.UserSession;

/** Free SMS (work table menu 12), its templates and its send history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FreeMessageSendActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void menuTwelveSendsATemplateToThePickedPatients() throws Exception {
        // The group is set before the screen opens; its two ids give the count of 2 patients.
        UserSession.currentGroup = "9001,9002";
        FreeMessageSendActivity send = (FreeMessageSendActivity) OrgWorkMenu.open(rule, false, 12);
        rule.idleUntil(() -> "剩余短信：120条".equals(send.mSmsNumTv.getText().toString()));
        assertEquals("已选患者：2人", send.mPatientTv.getText().toString());
        send.mTemplateTv.performClick();
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        FreeMessageModelActivity templates = OrgWorkMenu.start(pick);
        rule.idleUntil(() -> OrgWorkMenu.shows(templates, "您的检查结果已出，请来院查看。"));
        OrgWorkMenu.clickRow(templates, "您的检查结果已出，请来院查看。");
        // Tapping the template row sets a result, which is handed back by hand to fill the content
        // field.
        shadowOf(send).receiveResult(pick, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        assertEquals("您的检查结果已出，请来院查看。", send.mContentEv.getText().toString());
        send.mSendBtn.performClick();
        rule.idleUntil(send::isFinishing);
        String records = OrgWorkMenu.server("/appserver/api/smsdeal/getSmsRecordList.json?hospitalId=2001");
        assertTrue(records.contains("\"patientIds\":\"9001,9002\""));
        assertTrue(records.contains("您的检查结果已出，请来院查看。"));
        // the record holds the send time and the number of patients; the balance is lower by them
        assertTrue(records.contains("\"sendTime\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        FreeMessageRecodeActivity history = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), FreeMessageRecodeActivity.class));
        // The history lists the record with its two recipients.
        rule.idleUntil(() -> OrgWorkMenu.shows(history, "已发送2人"));
        FreeMessageSendActivity again = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), FreeMessageSendActivity.class));
        // The balance of 120 less the two patients sent to gives 118.
        rule.idleUntil(() -> "剩余短信：118条".equals(again.mSmsNumTv.getText().toString()));
    }

    @Test
    public void nothingIsSentWithoutPatientsOrText() throws Exception {
        // An empty group leaves no patients, so sending is refused with a toast even though text
        // was typed.
        UserSession.currentGroup = "";
        FreeMessageSendActivity send = (FreeMessageSendActivity) OrgWorkMenu.open(rule, false, 12);
        send.mContentEv.setText("复诊提醒");
        send.mSendBtn.performClick();
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }

    @Test
    public void theHistoryIsListedAndCleared() throws Exception {
        OrgWorkMenu.login(false);
        FreeMessageRecodeActivity history = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), FreeMessageRecodeActivity.class));
        rule.idleUntil(() -> OrgWorkMenu.shows(history, "您好，请按时复诊。"));
        // The history's right button clears the records, after which the server's list for the
        // hospital is empty.
        history.mRightButton.performClick();
        rule.idleUntil(() -> !OrgWorkMenu.shows(history, "您好，请按时复诊。"));
        assertEquals("{\"status\":1,\"errorMsg\":null,\"data\":[]}",
                OrgWorkMenu.server("/appserver/api/smsdeal/getSmsRecordList.json?hospitalId=2001"));
    }

    @Test
    public void theOldRecordPageOffersSendingAMessage() throws Exception {
        // FreeMessageActivity loads nothing (its list and refresh are empty); its one action opens the send page.
        OrgWorkMenu.login(false);
        FreeMessageActivity records = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), FreeMessageActivity.class));
        assertTrue(OrgWorkMenu.shows(records, "发送记录"));
        records.mRightButton.performClick();
        assertEquals(FreeMessageSendActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }
}
