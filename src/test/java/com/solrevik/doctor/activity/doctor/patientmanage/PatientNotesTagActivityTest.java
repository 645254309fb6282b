/*
 * Robolectric tests for the patient remark and tag page (PatientNotesTagActivity), run against the
 * local server from LocalServerRule. Each test writes a user id and token to preferences and
 * builds the activity with a patient id in "common_model". It waits until the tag list has loaded,
 * then edits the remark or ticks tags, clicks save and waits for the activity to finish. Results
 * are checked in the server's "patientRemarks" records, by opening the page again, or on
 * PatientInfoActivity after it resumes.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A patient's remark and tags, as the patient's detail page opens them. */
@RunWith(RobolectricTestRunner.class)
public class PatientNotesTagActivityTest {
    /**
     * Supplies the server whose recorded data the assertions read, and idleUntil, which the tests
     * use to wait for a condition before going on.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Uses the usual count of one tag, as the doctor has before any test adds one.
     */
    private PatientNotesTagActivity open(String patId) {
        return open(patId, 1);
    }

    private PatientNotesTagActivity open(String patId, int tags) {
        // The login values are stored before the activity is built, so they are already there
        // while setup() runs its lifecycle.
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        Intent intent = new Intent(app, PatientNotesTagActivity.class).putExtra("common_model", patId).putExtra("user_manage_status", 0);
        PatientNotesTagActivity notes = Robolectric.buildActivity(PatientNotesTagActivity.class, intent).setup().get();
        // Waits on allAdapter, the list of tags to pick from, not on the selected ones. A test
        // that has just added a tag passes 2 here.
        rule.idleUntil(() -> notes.allAdapter.getItemCount() == tags);
        return notes;
    }

    @Test
    public void theRemarkIsSavedWithTheTags() {
        PatientNotesTagActivity notes = open("81");
        // Patient 81 starts with one picked tag.
        assertEquals(1, notes.selectedAdapter.getItemCount());
        TextView remark = notes.findViewById(R.id.tag_name);
        assertEquals("陈患者", remark.getText().toString());
        remark.setText("老陈");
        notes.findViewById(R.id.save).performClick();
        rule.idleUntil(notes::isFinishing);
        // Each record asserts an equivalence: its showName is 老陈 exactly when its patId is 81. So
        // patient 81 must carry the new remark, and no other patient may have been given it.
        for (JsonObject record : rule.server().records("patientRemarks")) {
            assertEquals("81".equals(record.get("patId").getAsString()), "老陈".equals(record.get("showName").getAsString()));
        }
    }

    @Test
    public void aPatientWithoutTagsHasARemarkToEditAndAPickedTagStays() {
        PatientNotesTagActivity notes = open("82");
        // Patient 82 has no picked tag, while the tag list holds one entry, so the single checkbox
        // found by id is that tag's.
        assertEquals(0, notes.selectedAdapter.getItemCount());
        assertEquals("林患者", ((TextView) notes.findViewById(R.id.tag_name)).getText().toString());
        notes.findViewById(R.id.checkbox).performClick();
        notes.findViewById(R.id.save).performClick();
        rule.idleUntil(notes::isFinishing);
        // A freshly built page reads the tags from the server again, so a count of 1 shows that
        // the pick was saved.
        assertEquals(1, open("82").selectedAdapter.getItemCount());
    }

    @Test
    public void aNewTagIsPickedBesideTheOtherAndBothStayPicked() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        // A second tag is added through the add page first, so the notes page below must show two
        // tags.
        TagPatientAddActivity adding = Robolectric.buildActivity(TagPatientAddActivity.class,
                new Intent(app, TagPatientAddActivity.class).putExtra("user_manage_status", 0)).setup().get();
        ((TextView) adding.findViewById(R.id.tag_name)).setText("糖尿病");
        adding.findViewById(R.id.save_button).performClick();
        rule.idleUntil(adding::isFinishing);

        PatientNotesTagActivity notes = open("81", 2);
        RecyclerView all = notes.mAllRecyclerView;
        // A RecyclerView creates no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        all.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 480, 800);
        // Position 1 is the second of the two tags, after the one the patient already has.
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox).performClick();
        notes.findViewById(R.id.save).performClick();
        rule.idleUntil(notes::isFinishing);
        assertEquals(2, open("81", 2).selectedAdapter.getItemCount());
    }

    @Test
    public void aSavedRemarkShowsOnThePatientsPage() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        ActivityController<PatientInfoActivity> page = Robolectric.buildActivity(PatientInfoActivity.class,
                new Intent(app, PatientInfoActivity.class).putExtra("user_manage_status", 0).putExtra("common_model", "82")).setup();
        PatientInfoActivity info = page.get();
        rule.idleUntil(() -> "林患者".equals(((TextView) info.findViewById(R.id.name)).getText().toString()));
        info.findViewById(R.id.set_tag).performClick();
        // The intent the info page itself started is reused, so the notes page gets the same
        // extras the app passes.
        PatientNotesTagActivity notes = Robolectric.buildActivity(PatientNotesTagActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        rule.idleUntil(() -> notes.allAdapter.getItemCount() == 1);
        ((TextView) notes.findViewById(R.id.tag_name)).setText("小林");
        notes.findViewById(R.id.save).performClick();
        rule.idleUntil(notes::isFinishing);
        // Pausing and resuming runs the info page's resume path again. The wait below passes only
        // if the remark view then shows the new remark.
        page.pause().resume();
        rule.idleUntil(() -> "小林".equals(((TextView) info.findViewById(R.id.remark)).getText().toString()));
    }
}
