/*
 * Covers a signed patient's page: the first pager page is the profile, built as a LinearLayout
 * whose children are read by position. Each test waits for the profile to load, clicks a row,
 * takes the started intent from the shadow, and builds that activity from it by hand, since
 * Robolectric does not launch it. After the picked activity finishes, the test checks both its
 * result intent and what the server recorded under nativePatients.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A signed patient's page: the profile, moving the patient to another group, and the doctor's tags. */
@RunWith(RobolectricTestRunner.class)
public class ViewPatientActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void showsTheProfileAndChangesTheGroup() {
        AppConfig.userId = 1001;
        // The patient to show is chosen by the patientid extra, a long.
        Intent intent = new Intent().putExtra("patientid", 7001L);
        ViewPatientActivity patient = Robolectric.buildActivity(ViewPatientActivity.class, intent).setup().get();
        LinearLayout profile = (LinearLayout) ((ViewPager) patient.findViewById(R.id.vPager)).getChildAt(0);
        // Child 1 of the profile is the group row; its text reads the group prefix and then the
        // group's name.
        TextView group = (TextView) profile.getChildAt(1);
        rule.idleUntil(() -> "分组：高血压".equals(group.getText().toString()));

        group.performClick();
        // The group row opens PatientGroupManagerActivity; its intent is taken here and built into
        // a real activity on the next line.
        Intent pick = shadowOf(patient).getNextStartedActivity();
        assertEquals(PatientGroupManagerActivity.class.getName(), pick.getComponent().getClassName());
        PatientGroupManagerActivity groups = Robolectric.buildActivity(PatientGroupManagerActivity.class, pick).setup().get();
        android.widget.ListView list = (android.widget.ListView) groups.findViewById(R.id.patient_listview);
        // getView builds row 1 and clicks it directly, choosing the second group in the list.
        list.getAdapter().getView(1, null, list).performClick();
        // Picking a group saves it to the server and then finishes, so finishing marks the end of
        // the request.
        rule.idleUntil(groups::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
        assertEquals("糖尿病", shadowOf(groups).getResultIntent().getStringExtra("group_select_result"));
        // The server's first nativePatients record now holds the id of the picked group, 6002, as
        // a string.
        assertEquals("6002", rule.server().records("nativePatients").get(0).get("groupId").getAsString());
    }

    @Test
    public void savesTheDoctorsTagsOfThePatient() {
        AppConfig.userId = 1001;
        Intent intent = new Intent().putExtra("patientid", 7001L);
        ViewPatientActivity patient = Robolectric.buildActivity(ViewPatientActivity.class, intent).setup().get();
        LinearLayout profile = (LinearLayout) ((ViewPager) patient.findViewById(R.id.vPager)).getChildAt(0);
        // More than three characters means the group name has arrived after the prefix, so the
        // profile is loaded.
        rule.idleUntil(() -> ((TextView) profile.getChildAt(1)).getText().length() > 3);
        // Child 3 of the profile opens the tag editor.
        profile.getChildAt(3).performClick();
        Intent edit = shadowOf(patient).getNextStartedActivity();
        DoctorInfoTagActivity tags = Robolectric.buildActivity(DoctorInfoTagActivity.class, edit).setup().get();
        ((ViewGroup) tags.findViewById(R.id.tag_public)).getChildAt(1).performClick();
        tags.findViewById(R.id.save_button).performClick();
        rule.idleUntil(tags::isFinishing);
        // The tags are saved as a JSON array string. Clicking public tag 1 adds the second tag to
        // the first, giving two entries.
        assertEquals("[\"高血压\",\"冠心病\"]", rule.server().records("nativePatients").get(0).get("tags").getAsString());
        assertEquals("[\"高血压\",\"冠心病\"]", shadowOf(tags).getResultIntent().getStringExtra("doctorInfoTagContent"));
    }
}
