/*
 * Drives ConversationActivity under Robolectric the way the app opens it, with the doctor's
 * preferences saved and the RongIM client disconnected before each test, so the activity has to
 * connect by itself. The static helpers are shared with the other chat tests. chatOpenedFrom
 * captures the intent IntentHelper starts, and chat runs the loopers through LocalServerRule until
 * the conversation fragment is attached. shown renders each list row to read its text, and send
 * types into the input and presses send. Patient plays the other side, posting messages and typing
 * status between the doctor's steps.
 */
package com.solrevik.common.frame.rong;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen as IntentHelper opens it: sending, the patient's answer and typing, reconnecting, push and finished consultations. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * Target id of the chat; it differs from the patient ids of the other test classes in this
     * package, so each class writes to its own conversation.
     */
    private static final String PATIENT = "13900000001";
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Before each test, saves user 1001 with a user token, and the doctor's Rong id as the
     * RongCloud token that ConversationActivity connects with.
     */
    @Before
    public void loggedOutOfRong() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, PrefKeys.RONG_CLOUD_TOKEN, Patient.DOCTOR);
        // Disconnecting makes the activity establish the connection itself, which
        // chatWithThePatient then checks as CONNECTED.
        RongIMClient.getInstance().disconnect();
    }

    /**
     * Runs the opening call and returns the next intent started on the application's shadow, which
     * suits helpers that start from the application context rather than from an activity.
     */
    static Intent opened(Runnable open) {
        open.run();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent IntentHelper starts from a screen (the patient list, the consultation list) to chat with targetId. */
    static Intent chatOpenedFrom(boolean finished, String targetId) {
        // A bare Activity serves as the starting screen; its shadow records the started intent
        // instead of launching it.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openConversation(screen, finished, targetId);
        return shadowOf(screen).getNextStartedActivity();
    }

    static DefineConversationFragment chat(LocalServerRule rule, ConversationActivity activity) {
        // The fragment need not be attached right after setup; without a token it is never added.
        // The wait therefore runs until R.id.conversation holds a fragment.
        rule.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.conversation) != null);
        return (DefineConversationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.conversation);
    }

    static List<String> shown(DefineConversationFragment fragment) {
        // The fragment's root view holds the message ListView as its first child.
        ListView list = (ListView) ((android.view.ViewGroup) fragment.getView()).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView, so every call inflates a fresh row, and
            // only rows that are TextViews count, such as "rong-1001: text".
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof TextView) texts.add(((TextView) row).getText().toString());
        }
        return texts;
    }

    /** As a steps file does it: the input and the send button by their ids. */
    static void send(DefineConversationFragment fragment, String text) {
        ((EditText) fragment.getView().findViewById(R.id.rc_edit_text)).setText(text);
        fragment.getView().findViewById(R.id.rc_send_toggle).performClick();
    }

    /**
     * Text of the title bar, which shows either the target id or a typing notice.
     */
    private String title(ConversationActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void chatWithThePatient() {
        Intent intent = chatOpenedFrom(false, PATIENT);
        // Resolving through the package manager checks that the manifest maps this intent to
        // ConversationActivity.
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ConversationActivity.class.getName(), resolved.activityInfo.name);

        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        ConversationActivity activity = controller.get();
        DefineConversationFragment fragment = chat(rule, activity);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        assertEquals(PATIENT, title(activity));

        send(fragment, "您好，哪里不舒服？");
        // A sent message is listed with the sender id DOCTOR as prefix.
        rule.idleUntil(() -> shown(fragment).contains(Patient.DOCTOR + ": 您好，哪里不舒服？"));

        // Typing status for a text message should switch the title to the typing notice.
        Patient.types(PATIENT, "RC:TxtMsg");
        rule.idleUntil(() -> "对方正在输入...".equals(title(activity)));
        Patient.sends(PATIENT, TextMessage.obtain("头疼两天了"));
        // Moves the main looper's clock on by seven seconds; after that the title is expected to
        // show PATIENT again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        assertEquals(PATIENT, title(activity));
        // The patient's message is read from the list only after a pause and resume of the
        // activity.
        controller.pause().resume();
        assertTrue(shown(fragment).contains(PATIENT + ": 头疼两天了"));
    }

    @Test
    public void withoutSavedTokenAsksToLogInAgain() {
        // An empty RongCloud token must raise the re-login toast and leave the conversation
        // fragment unadded.
        PrefUtil.put(app, PrefKeys.RONG_CLOUD_TOKEN, "");
        Intent intent = chatOpenedFrom(false, PATIENT);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        rule.idleUntil(() -> "Token不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.conversation));
    }

    @Test
    public void openedFromPushGoesBackToMain() {
        // openConversationFromPush starts from the application context, and its intent carries
        // from_jpush set to true.
        Intent intent = opened(() -> IntentHelper.openConversationFromPush(app, false, PATIENT));
        assertTrue(intent.getBooleanExtra("from_jpush", false));
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        chat(rule, activity);
        // Back on a push-opened chat must start MainActivity and finish this activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedConsultationClosesTheInput() {
        // finished set to true must disable the input and replace its hint.
        Intent intent = chatOpenedFrom(true, PATIENT);
        DefineConversationFragment fragment = chat(rule, Robolectric.buildActivity(ConversationActivity.class, intent).setup().get());
        EditText input = fragment.mRongExtension.getInputEditText();
        assertFalse(input.isEnabled());
        assertEquals("咨询已结束", input.getHint().toString());
    }
}
