/*
 * Robolectric tests of writing and editing a follow-up note for a patient, with the screen started
 * directly from an intent carrying the extras. The first test creates a note, passing through the
 * type picker and back via receiveResult, and checks the record that the local server stores under
 * patientVisits. The second test opens an existing record by its id and checks that the record is
 * overwritten rather than duplicated.
 */
package com.solrevik.doctor.activity.organization.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;
import com.solrevik.doctor.activity.organization.health.SelectTypeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A follow-up note written for a patient of the follow-up list (HuiFangActivity, work table menu 16). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AddJiuzhengActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void aFirstVisitNoteIsSaved() throws Exception {
        // Logs in before the screen is started directly, not through the work table menu.
        OrgWorkMenu.login(false);
        AddJiuzhengActivity note = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), AddJiuzhengActivity.class)
                .putExtra("content", "高血压").putExtra("name", "王患者  1  45").putExtra("patientId", "9001"));
        // With these extras and no type extra, the patient field shows the first-visit follow-up
        // label.
        assertEquals("初诊回访", note.mPatientTv.getText().toString());
        note.findViewById(R.id.patient_layout).performClick();
        // The type row starts the picker for a result. The picker is built from that same intent,
        // then its first row is picked and confirmed.
        ShadowActivity.IntentForResult pick = shadowOf(note).getNextStartedActivityForResult();
        SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class, pick.intent).setup().get();
        ((RecyclerView) select.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        select.mRightButton.performClick();
        // The picker's result code and data are handed to the note by hand; picking the first row
        // keeps the first-visit label.
        shadowOf(note).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("初诊回访", note.mPatientTv.getText().toString());
        note.mContentEv.setText("血压已平稳");
        note.mRightButton.performClick();
        rule.idleUntil(note::isFinishing);
        assertEquals("保存回访成功", ShadowToast.getTextOfLatestToast());
        String stored = rule.server().records("patientVisits").toString();
        assertTrue(stored, stored.contains("血压已平稳") && stored.contains("9001"));
        com.google.gson.JsonObject saved = rule.server().records("patientVisits").stream().filter(r -> r.toString().contains("血压已平稳")).findFirst().get();
        // A first-visit note is stored with type 1, and its creation time begins with today's date
        // followed by a space.
        assertEquals("1", saved.get("type").getAsString());
        assertTrue(saved.get("gmtCreate").getAsString().startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd ").format(new java.util.Date())));
    }

    @Test
    public void anEditedNoteSavesOverItself() throws Exception {
        OrgWorkMenu.login(false);
        // The record count is taken before saving, so the test can show that an edit adds no
        // record.
        int before = rule.server().records("patientVisits").size();
        AddJiuzhengActivity note = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), AddJiuzhengActivity.class)
                .putExtra("id", rule.server().records("patientVisits").get(0).get("id").getAsString()).putExtra("type", "2").putExtra("patientId", "9001"));
        note.mContentEv.setText("复诊后血糖平稳");
        note.mRightButton.performClick();
        rule.idleUntil(note::isFinishing);
        assertEquals(before, rule.server().records("patientVisits").size());
        // The new text replaces the content of that same first record.
        assertEquals("复诊后血糖平稳", rule.server().records("patientVisits").get(0).get("content").getAsString());
    }
}
