/*
 * Tests the service settings screen (ServerSettingsActivity). Its list holds a header and then one
 * row each for picture/text and phone consults. open() sets the current user, builds the screen
 * and waits for those three items. The user ids choose between a doctor who can switch services
 * (1001) and one who cannot (1003) in the server data. Changes are checked in the first
 * "serviceSets" record and by opening the screen again. The last test reaches
 * ServerSettingPhoneActivity from the organisation workbench and checks "orgServiceIndexes".
 */
package com.solrevik.doctor.activity.doctor.servicesettings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service settings as the workbench opens them: consult switches, the consult phone, and the qualification rule; the clinic's service phone. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the screen opened last; each open() replaces it, so later settings calls reach the
     * newest screen.
     */
    private ServerSettingsActivity settings;

    @Before
    public void token() {
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    private RecyclerView open(String userId) {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, userId);
        settings = Robolectric.buildActivity(ServerSettingsActivity.class).setup().get();
        // The list view is checked for null first, since it can be missing until the screen's
        // content is in place. Three items means the header plus two services.
        rule.idleUntil(() -> settings.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) settings.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        return settings.findViewById(R.id.recyclerView);
    }

    /** Row of a service (0 picture/text, 1 phone); the header comes first. */
    private static View row(RecyclerView list, int service) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Adding 1 skips the header, so service 1 (phone) is adapter position 2.
        return list.findViewHolderForAdapterPosition(service + 1).itemView;
    }

    private JsonObject serviceSet() {
        // Only the first record is read; the server data holds one service set.
        return rule.server().records("serviceSets").get(0);
    }

    @Test
    public void qualifiedDoctorSwitchesPhoneConsultOnAndPictureConsultOff() {
        RecyclerView list = open("1001");
        SwitchCompat picture = row(list, 0).findViewById(R.id.SwitchCompat);
        assertTrue(picture.isChecked());
        SwitchCompat phone = row(list, 1).findViewById(R.id.SwitchCompat);
        assertFalse(phone.isChecked());
        // Checking the switch makes the app send the change. The wait passes once the server
        // stores isPhone as "1" and the latest dialog has closed.
        phone.setChecked(true);
        rule.idleUntil(() -> "1".equals(serviceSet().get("isPhone").getAsString()) && !ShadowDialog.getLatestDialog().isShowing());
        // the row keeps the new state when it is bound again
        list.getAdapter().notifyDataSetChanged();
        assertTrue(((SwitchCompat) row(list, 1).findViewById(R.id.SwitchCompat)).isChecked());
        picture = row(list, 0).findViewById(R.id.SwitchCompat);
        picture.setChecked(false);
        rule.idleUntil(() -> "0".equals(serviceSet().get("isAsk").getAsString()));
        // the switches hold when the screen is opened again
        RecyclerView again = open("1001");
        assertFalse(((SwitchCompat) row(again, 0).findViewById(R.id.SwitchCompat)).isChecked());
        assertTrue(((SwitchCompat) row(again, 1).findViewById(R.id.SwitchCompat)).isChecked());
    }

    @Test
    public void consultPhoneIsChangedOnItsSubPage() {
        RecyclerView list = open("1001");
        assertEquals("13800000001", ((TextView) row(list, 1).findViewById(R.id.server_phone_iv)).getText().toString());
        // the screen's one 电话设置 (and one switch a service) is in the rows, none stray beside the list
        ArrayList<View> entries = new ArrayList<>();
        // findViewsWithText searches the whole window, so a copy of the text outside the rows
        // would raise the count.
        settings.getWindow().getDecorView().findViewsWithText(entries, "电话设置", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, entries.size());
        row(list, 1).findViewById(R.id.phone_setting).performClick();
        // The phone field exists only once the sub page is shown, so its presence is waited for.
        rule.idleUntil(() -> settings.findViewById(R.id.phone) != null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.save_button).getVisibility());
        ((TextView) settings.findViewById(R.id.phone)).setText("13900000099");
        settings.findViewById(R.id.save_button).performClick();
        rule.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000099", serviceSet().get("docPhone").getAsString());
        RecyclerView back = open("1001");
        assertEquals("13900000099", ((TextView) row(back, 1).findViewById(R.id.server_phone_iv)).getText().toString());
        // each save refills the shown list (a second save crashed it)
        settings.settingFragment.onLazyLoad();
        // The wait below passes only after a full second and with row 1 still present, so a
        // failing refill shows up within that time.
        long end = System.currentTimeMillis() + 1000;
        rule.idleUntil(() -> row(back, 1) != null && System.currentTimeMillis() > end);
    }

    @Test
    public void aReloadShowsAServiceSwitchedElsewhereWithoutSendingItAgain() throws Exception {
        RecyclerView list = open("1001");
        // picture consults are switched off on the doctor's other phone
        OrgWorkMenu.server("/appserver/api/doctor/serviceSet/updateDoctorService.json?userId=1001&type=2&status=0");
        // Dialogs are counted before the reload, because an update request sent from the reload
        // would show one more.
        int dialogs = ShadowDialog.getShownDialogs().size();
        settings.settingFragment.onLazyLoad();
        // Also waits for the server's quiet(300) check, so that a request started by the reload
        // would have arrived before the dialogs are counted.
        rule.idleUntil(() -> !((SwitchCompat) row(list, 0).findViewById(R.id.SwitchCompat)).isChecked() && rule.server().quiet(300));
        assertEquals("no update request's progress", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unqualifiedDoctorCannotSwitchAServiceOn() {
        RecyclerView list = open("1003");
        SwitchCompat phone = row(list, 1).findViewById(R.id.SwitchCompat);
        // For this doctor, the switch is turned back off at once, and the authentication view is
        // shown instead.
        phone.setChecked(true);
        assertFalse(phone.isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.authentication).getVisibility());
    }

    @Test
    public void clinicServicePhoneIsChangedFromServiceManagement() throws Exception {
        // Opens the organisation workbench's service management page through OrgWorkMenu.open, run
        // with this rule.
        Activity manager = OrgWorkMenu.open(rule, false, 4);
        // the rows of the service list hold views with the same id, so the phone is found by its text
        ArrayList<View> current = new ArrayList<>();
        rule.idleUntil(() -> {
            // findViewsWithText adds to the list on every retry, so only the first match is used.
            manager.getWindow().getDecorView().findViewsWithText(current, "010-12345678", View.FIND_VIEWS_WITH_TEXT);
            return !current.isEmpty();
        });
        current.get(0).performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(ServerSettingPhoneActivity.class.getName(), intent.getComponent().getClassName());

        ServerSettingPhoneActivity phone = Robolectric.buildActivity(ServerSettingPhoneActivity.class, intent).setup().get();
        TextView number = phone.findViewById(R.id.phone);
        assertEquals("010-12345678", number.getText().toString());
        number.setText("010-87654321");
        phone.findViewById(R.id.save_button).performClick();
        rule.idleUntil(phone::isFinishing);
        // The clinic's new phone number must be stored in the first organisation service record.
        assertEquals("010-87654321", rule.server().records("orgServiceIndexes").get(0).get("tel").getAsString());
    }
}
