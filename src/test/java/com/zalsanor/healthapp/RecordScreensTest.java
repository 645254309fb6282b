/*
 * Robolectric tests that build each record screen, check that its list has rows, tap the first row
 * and confirm that the matching detail activity was started and can itself be built from that
 * intent. The illness summary is checked for six groups in its expandable list and a non-empty
 * drug list.
 */
package com.zalsanor.healthapp;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.solrevik.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visit records, medication records and the illness summary: lists that open their details. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    private static void opensDetail(android.app.Activity activity, ListView list, Class<?> detail) {
        // An empty list would start nothing on the click, and getNextStartedActivity would return
        // null, so the row count is checked first.
        assertTrue(list.getAdapter().getCount() > 0);
        // A null view and id 0 are enough here, because only the position reaches the list's item
        // click listener.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(detail.getName(), next.getComponent().getClassName());
        // The detail screen is built from the very intent the list sent, so it reads the same
        // extras as in the app; setup runs it through resume and fails the test if it throws.
        Robolectric.buildActivity(detail.asSubclass(android.app.Activity.class), next).setup();
    }

    @Test
    public void visitAndMedicationRecordsOpenTheirDetails() {
        SeeDoctorRecordActivity visits = Robolectric.buildActivity(SeeDoctorRecordActivity.class).setup().get();
        opensDetail(visits, (ListView) visits.findViewById(R.id._lv_see_doctor_record), SeeDoctorRecordDetialActivity.class);
        UseMedicalRecordActivity medicines = Robolectric.buildActivity(UseMedicalRecordActivity.class).setup().get();
        opensDetail(medicines, (ListView) medicines.findViewById(R.id._lv_use_medical_record), UseMedicalRecordDetialActivity.class);
    }

    @Test
    public void illnessSummaryShowsItsGroupsAndDrugs() {
        HealthAbstractActivity summary = Robolectric.buildActivity(HealthAbstractActivity.class).setup().get();
        assertEquals(6, ((ExpandableListView) summary.findViewById(R.id.myexpandablelistview)).getExpandableListAdapter().getGroupCount());
        assertTrue(((ListView) summary.findViewById(R.id.mylistview)).getAdapter().getCount() > 0);
    }
}
