/*
 * Tests AddRecordFragment, built as an activity for one vital sign at a time. The type is set
 * through the static recordType before the build, and each record belongs to id "5001". The tests
 * check the local validation toasts, then whether a record reached the local server. Saved records
 * are read back with the server's records list for each collection, and refused input must leave
 * that list empty.
 */
package com.solrevik.doctor.activity.common;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The self-test entry BasicFileActivity opens per vital sign: each type checks its own fields before sending. */
@RunWith(RobolectricTestRunner.class)
public class AddRecordFragmentTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void doctor() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    private AddRecordFragment open(String type) {
        // recordType is static, so it must be set before the build and it stays set for later
        // builds until changed.
        AddRecordFragment.recordType = type;
        return Robolectric.buildActivity(AddRecordFragment.class, new Intent(app, AddRecordFragment.class).putExtra("id", "5001")).setup().get();
    }

    private static void type(AddRecordFragment record, int id, String value) {
        ((EditText) record.findViewById(id)).setText(value);
    }

    @Test
    public void bloodPressureNeedsSystolicAboveDiastolicThenIsSaved() {
        AddRecordFragment record = open("血压");
        // With every field empty, the first check to fail is the systolic one.
        record.findViewById(R.id._btn_bloodpress_save).performClick();
        assertEquals("请输入收缩压", ShadowToast.getTextOfLatestToast());

        // Systolic 80 against diastolic 120 is refused locally, so nothing is sent.
        type(record, R.id._et_systolic_pressure, "80");
        type(record, R.id.et_diastolic_pressure, "120");
        type(record, R.id.et_heartbeat, "70");
        record.findViewById(R.id._btn_bloodpress_save).performClick();
        assertEquals("收缩压应大于舒张压", ShadowToast.getTextOfLatestToast());

        // Only systolic changes; 130 is above the diastolic 120 kept from before, so the record is
        // sent.
        type(record, R.id._et_systolic_pressure, "130");
        record.findViewById(R.id._btn_bloodpress_save).performClick();
        rule.idleUntil(record::isFinishing);
        // Reads the first stored blood-pressure record and checks that the value sent was the
        // typed 130.
        assertEquals("130", rule.server().records("bloodPressureRecords").get(0).get("systolicPressure").getAsString());
    }

    @Test
    public void aLoneDecimalPointIsRefusedNotSaved() {
        AddRecordFragment record = open("血压");
        // A lone "." gets the invalid-value toast and stores nothing.
        type(record, R.id._et_systolic_pressure, ".");
        type(record, R.id.et_diastolic_pressure, "80");
        type(record, R.id.et_heartbeat, "70");
        record.findViewById(R.id._btn_bloodpress_save).performClick();
        assertEquals("请输入正确的血压值", ShadowToast.getTextOfLatestToast());
        assertTrue(rule.server().records("bloodPressureRecords").isEmpty());
    }

    @Test
    public void bloodSugarAboveNinetyNineIsRefused() {
        AddRecordFragment record = open("血糖");
        // 120 is above the accepted range of 0 to 99.0.
        type(record, R.id._et_blood_suger_value, "120");
        record.findViewById(R.id._btn_bloodsuger_save).performClick();
        assertEquals("请输入正确的血糖值(0~99.0)", ShadowToast.getTextOfLatestToast());
        assertTrue(rule.server().records("bloodSugarRecords").isEmpty());
    }

    @Test
    public void weightNeedsAHeight() {
        AddRecordFragment record = open("体重");
        // Weight is refused while the height field is empty.
        type(record, R.id._et_weight_value, "70");
        record.findViewById(R.id._btn_weight_save).performClick();
        assertEquals("请输入身高", ShadowToast.getTextOfLatestToast());
    }
}
