/*
 * Seeds the stored patient list JSON, builds PersonListActivity from it and taps the one patient.
 * The local server answers with client C1001, which is stored as Customer_ID. The device grid
 * started next shows the patient's address. The list is read from preferences rather than the
 * server, so its single row is there right after setup.
 */
package com.zalsanor.healthapp;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a patient: the web service gives the client, which becomes current, and the device grid opens with the patient. */
@RunWith(RobolectricTestRunner.class)
public class PersonListActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void choosingAPatientMakesItTheCurrentClient() {
        // shouzhenrens holds the patient list as JSON under data; its address is what the device
        // grid is expected to show.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "shouzhenrens",
                "{\"data\":[{\"patientId\":\"P1\",\"patientName\":\"张三\",\"bornDay\":\"326937600000\",\"sex\":\"1\","
                        + "\"address\":\"幸福路1号\",\"mobile\":\"13800000001\"}]}");
        PersonListActivity activity = Robolectric.buildActivity(PersonListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_person_list);
        // No wait is needed here, since the row comes from the preference and not from a server
        // answer.
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        // The client id arrives in a server answer, so the stored Customer_ID is polled until it
        // equals C1001.
        rule.idleUntil(() -> "C1001".equals(PreferenceUtils.getPrefString(activity, "Customer_ID", "")));
        // The device grid intent is taken from the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        AddDeviceActivity devices = Robolectric.buildActivity(AddDeviceActivity.class, next).setup().get();
        assertEquals("幸福路1号", ((TextView) devices.findViewById(R.id._tv_person_address)).getText().toString());
    }
}
