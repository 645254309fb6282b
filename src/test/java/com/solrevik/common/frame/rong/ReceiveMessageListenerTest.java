/*
 * Starts MainActivity with the doctor logged in, so the app connects to RongCloud as the doctor,
 * and waits for that user id before a patient sends a text. The app is expected to post
 * notification 1, titled with the patient's id. Firing its content intent must start a chat intent
 * that resolves to ConversationActivity, with the patient as targetId and from_jpush set, the same
 * flag that push-opened chats carry.
 */
package com.solrevik.common.frame.rong;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A message from a patient while the doctor is in the app: the "new reply" notification opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageListenerTest {
    private static final String PATIENT = "13900000004";
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newReplyNotificationOpensTheSendersChat() throws Exception {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, PrefKeys.RONG_CLOUD_TOKEN, Patient.DOCTOR);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until MainActivity's connection reports the doctor as current user before the
        // patient writes.
        rule.idleUntil(() -> Patient.DOCTOR.equals(RongIMClient.getInstance().getCurrentUserId()));

        Patient.sends(PATIENT, TextMessage.obtain("医生，药吃完了"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted once the message has been received, not inside sends, so the
        // test idles until id 1 exists.
        rule.idleUntil(() -> shadowOf(manager).getNotification(1) != null);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(PATIENT, shadowOf(notification).getContentTitle().toString());
        assertEquals("您有新的回复", shadowOf(notification).getContentText().toString());

        // Drops the activities started during MainActivity's setup, so the next one is the one the
        // notification starts.
        shadowOf(app).clearNextStartedActivities();
        // Fires the PendingIntent; the resulting start is awaited below.
        notification.contentIntent.send();
        rule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals(PATIENT, chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getBooleanExtra("from_jpush", false));
    }
}
