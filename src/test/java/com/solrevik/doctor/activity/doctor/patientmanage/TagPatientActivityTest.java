/*
 * Tests the doctor's tag list (TagPatientActivity) and the pages it leads to. These are adding a
 * tag, renaming a tag, and taking a patient out of a tag through TagPatientManageActivity. Other
 * tests expand a tag row to its patients and count a patient tagged on PatientNotesTagActivity.
 * Login values are written before each test, and openTags waits for the single tag the server
 * starts with. Results are read from the server's "patientTags" records or from a reopened tag
 * list.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.app.Activity;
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's patient tags, opened from patient management: adding a tag and renaming one. */
@RunWith(RobolectricTestRunner.class)
public class TagPatientActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every activity built afterwards finds a logged-in user.
     */
    @Before
    public void loggedIn() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    private TagPatientActivity openTags() {
        Intent intent = new Intent(app, TagPatientActivity.class).putExtra("user_manage_status", 0);
        TagPatientActivity tags = Robolectric.buildActivity(TagPatientActivity.class, intent).setup().get();
        // One tag is the server's starting count; each test calls this before it adds any tag.
        rule.idleUntil(() -> tags.adapter.getItemCount() == 1);
        return tags;
    }

    /** 编辑标签 of the first tag, opened by a long press on its row and the tips dialog's 确定, with its one patient listed. */
    private TagPatientManageActivity openFirstTagsEditPage() {
        TagPatientActivity tags = openTags();
        // The long press must report that it was handled, which happens before the tips dialog is
        // looked up as the latest dialog.
        assertTrue(laidOut(tags.findViewById(R.id.recyclerView), 0).findViewById(R.id.group).performLongClick());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        Intent intent = shadowOf(tags).getNextStartedActivity();
        assertEquals(TagPatientManageActivity.class.getName(), intent.getComponent().getClassName());
        TagPatientManageActivity manage = Robolectric.buildActivity(TagPatientManageActivity.class, intent).setup().get();
        // The edit page lists the tag's one patient.
        rule.idleUntil(() -> manage.adapter.getItemCount() == 1);
        return manage;
    }

    private String tagName(String tagId) {
        for (JsonObject record : rule.server().records("patientTags")) {
            // A record may hold its id under "tagId" or under "id"; whichever is present is
            // compared. Returns null when no record matches, which fails the assertion that uses
            // it.
            if (tagId.equals(record.has("tagId") ? record.get("tagId").getAsString() : record.get("id").getAsString())) {
                return record.get("tagName").getAsString();
            }
        }
        return null;
    }

    @Test
    public void aNewTagIsAddedAndListed() {
        TagPatientActivity tags = openTags();
        tags.findViewById(R.id.save_button).performClick();
        Intent add = shadowOf(tags).getNextStartedActivity();
        assertEquals(TagPatientAddActivity.class.getName(), add.getComponent().getClassName());

        TagPatientAddActivity adding = Robolectric.buildActivity(TagPatientAddActivity.class, add).setup().get();
        ((TextView) adding.findViewById(R.id.tag_name)).setText("糖尿病");
        adding.findViewById(R.id.save_button).performClick();
        rule.idleUntil(adding::isFinishing);
        // Robolectric does not pass the add page's result back on its own. The test feeds
        // RESULT_OK to the list, and the list must then show two tags.
        shadowOf(tags).receiveResult(add, Activity.RESULT_OK, null);
        rule.idleUntil(() -> tags.adapter.getItemCount() == 2);
    }

    @Test
    public void aTagIsRenamedWithItsPatients() {
        TagPatientManageActivity manage = openFirstTagsEditPage();
        assertEquals("高血压", ((TextView) manage.findViewById(R.id.tag_name)).getText().toString());
        ((TextView) manage.findViewById(R.id.tag_name)).setText("高血压病");
        manage.findViewById(R.id.save_button).performClick();
        rule.idleUntil(manage::isFinishing);
        // The server record with id 71 must now carry the new name.
        assertEquals("高血压病", tagName("71"));
    }

    /**
     * Measures the list to 480 by 1600 pixels and lays it out so that view holders exist. It then
     * returns the row at the given adapter position, or fails on null if no such row was laid out.
     */
    private static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTagOpensItsPatientsAndThePatientInfo() {
        TagPatientActivity tags = openTags();
        View group = laidOut(tags.findViewById(R.id.recyclerView), 0);
        // Clicking the row's group view opens the nested patient list inside the same row.
        group.findViewById(R.id.group).performClick();
        RecyclerView patients = group.findViewById(R.id.recyclerView);
        // Waits until the nested list's adapter holds the tag's one patient.
        rule.idleUntil(() -> patients.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, patients.getVisibility());
        View patient = laidOut(patients, 0);
        assertEquals("陈患者", ((TextView) patient.findViewById(R.id.name)).getText().toString());
        patient.performClick();
        Intent info = shadowOf(tags).getNextStartedActivity();
        assertEquals(PatientInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("81", info.getStringExtra("common_model"));
        // the row bound again keeps its one divider
        tags.adapter.notifyDataSetChanged();
        assertEquals(1, ((RecyclerView) laidOut(tags.findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView)).getItemDecorationCount());
    }

    @Test
    public void aSecondPatientTaggedOnTheRemarkPageIsListedAndCounted() {
        PatientNotesTagActivity notes = Robolectric.buildActivity(PatientNotesTagActivity.class, new Intent(app, PatientNotesTagActivity.class)
                .putExtra("common_model", "82").putExtra("user_manage_status", 0)).setup().get();
        rule.idleUntil(() -> notes.allAdapter.getItemCount() == 1);
        // Patient 82 has no tags and only one tag is listed, so this ticks the first tag for that
        // patient.
        notes.findViewById(R.id.checkbox).performClick();
        notes.findViewById(R.id.save).performClick();
        rule.idleUntil(notes::isFinishing);

        TagPatientActivity tags = openTags();
        View group = laidOut(tags.findViewById(R.id.recyclerView), 0);
        // The tag row's number view shows how many patients carry the tag.
        assertEquals("2", ((TextView) group.findViewById(R.id.number)).getText().toString());
        group.findViewById(R.id.group).performClick();
        RecyclerView patients = group.findViewById(R.id.recyclerView);
        rule.idleUntil(() -> patients.getAdapter().getItemCount() == 2);
        // The second row of the nested list is the newly tagged patient.
        assertEquals("林患者", ((TextView) laidOut(patients, 1).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aPatientTakenOutOnTheTagsEditPageLeavesIt() {
        TagPatientManageActivity manage = openFirstTagsEditPage();
        // Clicking the patient on the edit page opens a tips dialog, and its conform button takes
        // the patient out before the tag is saved.
        laidOut(manage.findViewById(R.id.recyclerView), 0).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        manage.findViewById(R.id.save_button).performClick();
        rule.idleUntil(manage::isFinishing);

        TagPatientActivity again = openTags();
        // The tag had one patient, so after the removal its patient count is 0.
        assertEquals(0, again.adapter.getItem(0).getPatNum());
    }
}
