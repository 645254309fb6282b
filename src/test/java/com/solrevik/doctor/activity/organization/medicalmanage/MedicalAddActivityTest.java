/*
 * Robolectric tests of adding a staff member by phone number, each run against the local server
 * that LocalServerRule provides. Each test reaches the add screen through addScreen, which opens
 * work table menu 5 and starts the activity that the list's right button launched. The tests then
 * cover three cases: a new number that passes through the identity screen and is stored, a number
 * already on staff, and a number that is rejected as it is typed.
 */
package com.solrevik.doctor.activity.organization.medicalmanage;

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

/** Adding a staff member by phone from the staff list (work table menu 5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MedicalAddActivityTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own rule. The tests wait on it
     * with idleUntil and read the server's stored data through OrgWorkMenu.server.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * The cast assumes that menu 5 opens MedicalManageActivity. The intent that the right button
     * fired is taken from the application's record of started activities and started as the add
     * screen.
     */
    private MedicalAddActivity addScreen() throws Exception {
        MedicalManageActivity staff = (MedicalManageActivity) OrgWorkMenu.open(rule, false, 5);
        staff.mRightButton.performClick();
        return OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNewPhoneGoesThroughIdentityAndIsAdded() throws Exception {
        MedicalAddActivity add = addScreen();
        ((android.widget.EditText) add.findViewById(R.id.phone)).setText("13800000009");
        add.findViewById(R.id.next).performClick();
        Intent[] next = new Intent[1];
        // The lookup is asynchronous, so the test polls until the add screen starts its next
        // activity. The one-element array carries that intent out of the lambda, which may only
        // capture effectively final variables.
        rule.idleUntil(() -> (next[0] = shadowOf(add).getNextStartedActivity()) != null);
        // The typed phone number reaches the identity screen under the common_model extra.
        assertEquals("13800000009", next[0].getStringExtra("common_model"));
        MedicalIdentityActivity identity = OrgWorkMenu.start(next[0]);
        identity.findViewById(R.id.submit).performClick();
        // Submitting finishes the identity screen. Afterwards, the staff index for user 1001 must
        // list the new number as its tel.
        rule.idleUntil(identity::isFinishing);
        assertTrue(OrgWorkMenu.server("/appserver/api/organization/workTable/doctorManager/getOrganizationDoctorIndexInfo.json?userId=1001")
                .contains("\"tel\":\"13800000009\""));
    }

    @Test
    public void aPhoneAlreadyOnTheStaffOnlyShowsTheNotice() throws Exception {
        MedicalAddActivity add = addScreen();
        ((android.widget.EditText) add.findViewById(R.id.phone)).setText("13800000003");
        add.findViewById(R.id.next).performClick();
        // For a number that is already on staff, the screen shows the notice in place and does not
        // move on, so no activity is started.
        rule.idleUntil(() -> add.findViewById(R.id.notify_tv).getVisibility() == android.view.View.VISIBLE);
        assertEquals("该手机号已是本机构的医护人员", ((android.widget.TextView) add.findViewById(R.id.notify_tv)).getText().toString());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void aWrongPhoneCannotBeLookedUp() throws Exception {
        MedicalAddActivity add = addScreen();
        ((android.widget.EditText) add.findViewById(R.id.phone)).setText("12345678901");
        // The check runs on text entry: the toast is already there after setText, with no click,
        // and the next button stays disabled for this eleven-digit value.
        assertEquals("请输入正确的11位手机号码!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.findViewById(R.id.next).isEnabled());
    }
}
