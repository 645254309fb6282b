package com.solrevik.doctor.activity.secondpage;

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

/** Service settings of the older native version: the settings, a service switch, choosing service items. */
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
        rule.idleUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        assertEquals("30元/次", ((TextView) settings.findViewById(R.id.service_not_sign_free)).getText().toString());
        assertEquals("工作日上门", ((TextView) settings.findViewById(R.id.currentndsfsdfsdaf)).getText().toString());

        ((ToggleButton) settings.findViewById(R.id.advice_tb_state_bloodtype)).setChecked(true);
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
        assertTrue(rule.server().records("serviceSettings").get(0).get("itemIds").getAsString().contains("8202"));
    }
}
