/*
 * Drives the doctor qualification form against the local server rule. Each test sets
 * AppConfig.userId before setup so the form loads that user's profile, then waits on the rule
 * until the loaded text appears before clicking or asserting. A submission is checked on the
 * server side by reading the last doctorProfiles record. The role picker is checked by running the
 * picker with the form's own intent and handing its result back to the form.
 */
package com.solrevik.doctor.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.secondpage.SelectDepartmentActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.view.custom.CustomRoleSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The qualification form loads the saved profile, opens the institution and role pickers and submits the form. */
@RunWith(RobolectricTestRunner.class)
public class CompletInfoActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void showsTheSavedProfileAndPicksTheInstitution() {
        // User 1001 has a saved profile on the local server; the id must be set before setup,
        // since the form starts loading during setup.
        AppConfig.userId = 1001;
        CompletInfoActivity form = Robolectric.buildActivity(CompletInfoActivity.class).setup().get();
        TextView name = (TextView) form.findViewById(R.id.input_name_edit);
        // The profile arrives asynchronously, so without this wait the asserts below would see an
        // empty field.
        rule.idleUntil(() -> name.getText().length() > 0);
        assertEquals("测试医生", name.getText().toString());
        assertEquals("测试机构", ((TextView) form.findViewById(R.id.danwei_detail)).getText().toString());
        assertEquals("主治医师", ((TextView) form.findViewById(R.id.zhichen_detail)).getText().toString());

        form.findViewById(R.id.department_layout).performClick();
        // getNextStartedActivity only returns the recorded intent; SelectDepartmentActivity itself
        // is never run.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectDepartmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void agreedFormIsSubmittedForReview() {
        AppConfig.userId = 1001;
        CompletInfoActivity form = Robolectric.buildActivity(CompletInfoActivity.class).setup().get();
        TextView name = (TextView) form.findViewById(R.id.input_name_edit);
        rule.idleUntil(() -> name.getText().length() > 0);
        ((CheckBox) form.findViewById(R.id.check_rec)).setChecked(true);
        form.findViewById(R.id.complet_info_confirm).performClick();
        // Waiting on isFinishing lets the submit round trip finish before the server's records are
        // read.
        rule.idleUntil(form::isFinishing);
        List<JsonObject> profiles = rule.server().records("doctorProfiles");
        // The last record is the one this click sent, whatever earlier records the list holds.
        JsonObject sent = profiles.get(profiles.size() - 1);
        assertEquals("测试医生", sent.get("name").getAsString());
        // No department was picked in this test, so 2001 is the value the saved profile already
        // held.
        assertEquals("2001", sent.get("departmentId").getAsString());
        assertEquals("主治医师", sent.get("jobName").getAsString());
        assertEquals(CompletInfoEndActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rolePickerSetsTheRole() {
        AppConfig.userId = 1003;
        CompletInfoActivity form = Robolectric.buildActivity(CompletInfoActivity.class).setup().get();
        form.findViewById(R.id.i_am_layout).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The picker is built with the intent the form sent, so it reads the same extras.
        CustomRoleSelectActivity roles = Robolectric.buildActivity(CustomRoleSelectActivity.class, pick).setup().get();
        ((ViewGroup) ((ViewGroup) roles.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Hands the picker's result back to the form under the intent that started it, as the
        // system would; the second option clicked above should then read 护士.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(roles).getResultIntent());
        assertEquals("护士", ((TextView) form.findViewById(R.id.textview2)).getText().toString());
    }
}
