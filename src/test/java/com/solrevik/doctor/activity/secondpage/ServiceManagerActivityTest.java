/*
 * Tests the service settings screens against the local server, checking the first serviceSettings
 * record after each change. ServiceManagerActivity loads fees, visit text and service items when
 * it starts. A toggle or a fee choice is sent as soon as it is made, while AddServiceActivity
 * sends the checked items only when saved. The fee picker is PatientGroupManagerActivity started
 * by the settings screen. Its result is handed back with receiveResult, which updates the
 * displayed fee.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service settings of the older native version: the settings, a service switch, the consult fee, choosing service items. */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Before
    public void logIn() {
        AppConfig.userId = 1001;
    }

    @Test
    public void showsTheSettingsAndSwitchesAService() {
        ServiceManagerActivity settings = Robolectric.buildActivity(ServiceManagerActivity.class).setup().get();
        ListView items = (ListView) settings.findViewById(R.id.address_listview);
        // The fee and visit texts are read right after the items appear, so they are expected to
        // be set by then.
        rule.idleUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        assertEquals("30元/次", ((TextView) settings.findViewById(R.id.service_not_sign_free)).getText().toString());
        assertEquals("工作日上门", ((TextView) settings.findViewById(R.id.currentndsfsdfsdaf)).getText().toString());

        ((ToggleButton) settings.findViewById(R.id.advice_tb_state_bloodtype)).setChecked(true);
        // Switching the toggle alone sends the change; no save button is clicked.
        rule.idleUntil(() -> rule.server().records("serviceSettings").get(0).get("specialOpen").getAsBoolean());
    }

    @Test
    public void savesTheChosenItems() {
        AddServiceActivity add = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        ListView items = (ListView) add.findViewById(R.id.lv_health_platform);
        rule.idleUntil(() -> items.getAdapter().getCount() == 2);
        ((CheckBox) items.getAdapter().getView(1, null, items)).performClick();
        add.findViewById(R.id.save_button).performClick();
        rule.idleUntil(add::isFinishing);
        // Saving sends the chosen item ids as one string, and 8202 is expected to be among them.
        assertTrue(rule.server().records("serviceSettings").get(0).get("itemIds").getAsString().contains("8202"));
    }

    @Test
    public void picksTheConsultFee() {
        ServiceManagerActivity settings = Robolectric.buildActivity(ServiceManagerActivity.class).setup().get();
        TextView fee = (TextView) settings.findViewById(R.id.service_advice_sign_free);
        // The current fee shows only once the settings have loaded.
        rule.idleUntil(() -> "50元/次".equals(fee.getText().toString()));
        settings.findViewById(R.id.sign_member_layout).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        PatientGroupManagerActivity fees = Robolectric.buildActivity(PatientGroupManagerActivity.class, pick).setup().get();
        ListView list = (ListView) fees.findViewById(R.id.patient_listview);
        // The fee list is read right after setup, with no server wait, and holds one option.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        rule.idleUntil(fees::isFinishing);
        // The picker sends consultFeeId 3 itself, before the settings screen receives any result.
        assertEquals("3", rule.server().records("serviceSettings").get(0).get("consultFeeId").getAsString());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(fees).getResultIntent());
        // Once the result is delivered, the displayed fee changes to 0元/次.
        assertEquals("0元/次", fee.getText().toString());
    }
}
