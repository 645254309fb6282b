/*
 * Logs in as a doctor or an institution, opens the messages tab of the main screen, taps a row and
 * follows the recorded intent into the message list. The tests then tap that list to check where
 * each kind of item leads. Robolectric only records started activities, so each next screen is
 * built by hand from the intent the previous one left. Each wait ends on a condition read from the
 * UI.
 */
package com.solrevik.doctor.activity.common;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.order.OrderDDetailActivity;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;
import com.solrevik.doctor.fragment.FragmentMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A kind of message, as the messages tab opens it: a consult opens the chat, an institution's appointment its order. */
@RunWith(RobolectricTestRunner.class)
public class MessageSecondActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /** Taps the row of the messages tab and opens the list it starts. */
    private MessageSecondActivity open(boolean doctor, int row, int count) {
        OrgWorkMenu.login(doctor);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        // A lambda can only capture effectively final locals, so this one-slot array carries the
        // found fragment out of the wait.
        FragmentMessage[] tab = new FragmentMessage[1];
        rule.idleUntil(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // The fragment is accepted only once its view exists, so the tap below goes to a
                // fully created tab.
                if (fragment instanceof FragmentMessage && fragment.getView() != null) tab[0] = (FragmentMessage) fragment;
            }
            return tab[0] != null;
        });
        tab[0].onItemClick(row);
        // The list is built from the intent the tab's tap recorded on the application, so the
        // extras it carries reach the list as they would on a device.
        MessageSecondActivity list = Robolectric.buildActivity(MessageSecondActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waiting for the exact count also checks how many items the server returned for that row:
        // 2 consults for the doctor and 1 appointment for the institution.
        rule.idleUntil(() -> list.adapter.getItemCount() == count);
        return list;
    }

    @Test
    public void aConsultOpensTheChatWithThePatient() {
        MessageSecondActivity consults = open(true, 1, 2);
        assertEquals("陈患者", consults.adapter.getItem(0).getTitle());
        consults.onItemClick(0);
        Intent chat = shadowOf(consults).getNextStartedActivity();
        // The chat is addressed by a targetId query parameter in the intent's data URI, here the
        // id the first consult carries.
        assertEquals("13900000031", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void anInstitutionsAppointmentOpensItsOrder() {
        MessageSecondActivity appointments = open(false, 1, 1);
        appointments.onItemClick(0);
        Intent order = shadowOf(appointments).getNextStartedActivity();
        assertEquals(OrderDDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the appointment's id as its "data" string extra.
        assertEquals("D6001", order.getStringExtra("data"));
    }
}
