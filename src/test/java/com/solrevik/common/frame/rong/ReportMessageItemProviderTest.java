/*
 * Has a patient send a ReportMessage before the chat opens, then opens ConversationActivity for
 * that patient and renders the newest list row. That row must be the report card, showing the case
 * type, the symptom description and the visiting time in their fields. A tap on it must start
 * HtmlViewActivity with the report's link as the webviewurl extra.
 */
package com.solrevik.common.frame.rong;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.data.ReportMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A report the patient sends shows in the chat as a report card that opens the report. */
@RunWith(RobolectricTestRunner.class)
public class ReportMessageItemProviderTest {
    private static final String PATIENT = "13900000003";
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void patientsReportShowsAsACard() {
        // The saved token and the live connection both belong to the doctor before the patient
        // writes.
        PrefUtil.put(app, PrefKeys.RONG_CLOUD_TOKEN, Patient.DOCTOR);
        Patient.connect(Patient.DOCTOR);
        ReportMessage report = new ReportMessage();
        report.setCaseTypeName("血常规");
        report.setSymptomDescription("头晕乏力");
        report.setVisitingTime("2026-12-15");
        report.setLinkPath("http://report.example/case/88");
        // Sending a ReportMessage through Patient.sends works because sends accepts any
        // MessageContent.
        Patient.sends(PATIENT, report);

        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, ConversationActivityTest.chatOpenedFrom(false, PATIENT)).setup().get();
        // Same layout as in ConversationActivityTest.shown: the message ListView is the fragment
        // root's first child.
        ListView list = (ListView) ((android.view.ViewGroup) ConversationActivityTest.chat(rule, activity).getView()).getChildAt(0);
        // the store keeps the chats of earlier tests: the report is the newest message
        int last = list.getAdapter().getCount() - 1;
        // A null convertView makes the list inflate a fresh card for the last position.
        View card = list.getAdapter().getView(last, null, list);
        assertEquals("血常规", ((TextView) card.findViewById(R.id.report_title)).getText().toString());
        assertEquals("头晕乏力", ((TextView) card.findViewById(R.id.report_content)).getText().toString());
        assertEquals("2026-12-15", ((TextView) card.findViewById(R.id.report_time)).getText().toString());

        // Clicks the card at position last with id last, so the list's item-click handling opens
        // the report.
        list.performItemClick(card, last, last);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HtmlViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://report.example/case/88", opened.getStringExtra("webviewurl"));
    }
}
