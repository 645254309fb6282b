/*
 * Opens the two evaluation screens through the work table's menu helper and checks the header
 * figures and row counts each one loads from the local server rule. The helper waits until the
 * header name matches before returning, so every figure read afterwards comes from the loaded
 * reply rather than from an empty layout.
 */
package com.solrevik.doctor.activity.common;

import android.app.Activity;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Evaluations, as the work table's menu opens them: the institution's (menu 9) and the doctor's own (menu 39). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AssessmentActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * The helper casts whatever screen the menu opens, so a menu number that leads elsewhere fails
     * here with a ClassCastException rather than at an assertion.
     */
    private AssessmentActivity open(boolean doctor, int menu, String name) throws Exception {
        Activity screen = OrgWorkMenu.open(rule, doctor, menu);
        AssessmentActivity evaluations = (AssessmentActivity) screen;
        rule.idleUntil(() -> name.equals(evaluations.textView.getText().toString()));
        return evaluations;
    }

    @Test
    public void theInstitutionsAndTheDoctorsEvaluationsAreListed() throws Exception {
        AssessmentActivity institution = open(false, 9, "测试机构");
        assertEquals("4.7分", institution.textView1.getText().toString());
        assertEquals("3人评价", institution.textView2.getText().toString());
        // The institution's list holds 3 rows, matching the "3人评价" count in its header.
        assertEquals(3, institution.adapter.getItemCount());

        AssessmentActivity doctor = open(true, 39, "测试医生");
        assertEquals("4.5分", doctor.textView1.getText().toString());
        assertEquals("2人评价", doctor.textView2.getText().toString());
        assertEquals(2, doctor.adapter.getItemCount());
        // a further page holds no more
        doctor.onLoadMore();
        // The row count is expected to stay the same, so there is no change to wait for. The fixed
        // sleep gives the further page's reply time to come back, and the always-true wait makes
        // one pass through the rule before the count is read.
        Thread.sleep(500);
        rule.idleUntil(() -> true);
        assertEquals(2, doctor.adapter.getItemCount());
    }
}
