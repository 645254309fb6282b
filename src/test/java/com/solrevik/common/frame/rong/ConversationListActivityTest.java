/*
 * Seeds the doctor's conversation list by having a patient send a message, then opens
 * ConversationListActivity and checks its title and that the first adapter item is the patient's
 * id. A tap on that row must start an intent that resolves to ConversationActivity, with the
 * patient passed as the targetId query parameter. Unlike the other chat tests it uses no
 * LocalServerRule wait and reads the list straight after setup.
 */
package com.solrevik.common.frame.rong;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.R;

import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The conversation list shows the doctor's conversations; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {
    private static final String PATIENT = "13900000005";

    @Test
    public void listsConversationsAndOpensOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Connects as the doctor before the patient writes; Patient.sends reconnects as the doctor
        // afterwards as well.
        Patient.connect(Patient.DOCTOR);
        Patient.sends(PATIENT, TextMessage.obtain("您好"));
        ConversationListActivity activity = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        assertEquals("会话列表", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());

        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.conversation_list).getView();
        // The adapter's items are target ids; item 0 must be the patient who just wrote.
        assertEquals(PATIENT, list.getAdapter().getItem(0));
        // The click uses a freshly rendered row for position 0 with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The target id travels in the data URI's query, not as an extra.
        assertEquals(PATIENT, chat.getData().getQueryParameter("targetId"));
    }
}
