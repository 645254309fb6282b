/*
 * Tests the quick-reply plugin of the chat input panel from start to end. After emptying
 * db_answer, the test opens a chat and adds a reply through CommonEditTextActivity: saved drives
 * that screen and returns its result, which receiveResult hands to the chat activity. It then
 * reads the table with replies, picks the reply from the panel and checks that it is sent, listed
 * and counted. It also checks that a broadcast on MessagePlugin.ACTION sends nothing, and that the
 * manage button opens QuickAnswerActivity.
 */
package com.solrevik.common.frame.rong;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solrevik.common.db.DbManager;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.CommonEditTextActivity;
import com.solrevik.doctor.activity.organization.patientconsult.QuickAnswerActivity;
import com.solrevik.doctor.data.organization.AnswerItem;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The input panel's plugins (image, quick replies); the quick-reply page: add a reply, list the saved ones, send one, open their manager. */
@RunWith(RobolectricTestRunner.class)
public class MessagePluginTest {
    private static final String PATIENT = "13900000002";
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saves the doctor's id as the RongCloud token and connects as the doctor, so the chat opened
     * in the test can connect with the same user.
     */
    @Before
    public void loggedIn() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.RONG_CLOUD_TOKEN, Patient.DOCTOR);
        Patient.connect(Patient.DOCTOR);
    }

    /** CommonEditTextActivity as started for the intent, with the text typed and saved; its result. */
    public static Intent saved(Intent request, String text) {
        // The request has to target CommonEditTextActivity and carry the add-reply title in
        // common_editext_title, and the screen must show that title.
        assertEquals(CommonEditTextActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("添加快捷回复", request.getStringExtra("common_editext_title"));
        CommonEditTextActivity edit = Robolectric.buildActivity(CommonEditTextActivity.class, request).setup().get();
        assertEquals("添加快捷回复", edit.mTextViewTitle.getText().toString());
        ((EditText) edit.findViewById(R.id.content_view)).setText(text);
        // Saving must finish the screen with RESULT_OK; its result intent is returned so that the
        // caller can deliver it.
        edit.findViewById(R.id.save_button).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        return shadowOf(edit).getResultIntent();
    }

    public static List<AnswerItem> replies() {
        // Runs the reactive query on db_answer, maps each row with AnswerItem.MAPPER and blocks
        // for the first emitted list, which holds the table's current rows.
        return DbManager.getInstance().query("db_answer", "SELECT * FROM db_answer").mapToList(AnswerItem.MAPPER).toBlocking().first();
    }

    @Test
    public void addedReplyIsListedAndSent() {
        // With the table empty, the added reply is row 0 and its times count is 1 after a single
        // send.
        DbManager.getInstance().delete("db_answer", null);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, ConversationActivityTest.chatOpenedFrom(false, PATIENT)).setup().get();
        DefineConversationFragment fragment = ConversationActivityTest.chat(rule, activity);

        // Plugin entries are found by their labels; the image plugin only has to be present.
        assertNotNull(Patient.withText(fragment.mRongExtension, "图片"));
        Patient.withText(fragment.mRongExtension, "快捷回复").performClick();
        // addddd is the add button on the quick-reply page; the click starts the edit screen for a
        // result.
        activity.findViewById(R.id.addddd).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Delivers the saved text to the chat activity as if the edit screen had returned; the
        // reply is then expected in db_answer.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, saved(request.intent, "请按时服药"));
        assertEquals("请按时服药", replies().get(0).name());

        Patient.withText(fragment.mRongExtension, "快捷回复").performClick();
        // The recycler view fills after the click, hence the wait; the click goes to the label's
        // parent, the row.
        rule.idleUntil(() -> Patient.withText(activity.findViewById(R.id.recyclerView), "请按时服药") != null);
        ((View) Patient.withText(activity.findViewById(R.id.recyclerView), "请按时服药").getParent()).performClick();

        // Oldest id -1 with count 1 yields the newest message of the private conversation.
        Message sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, PATIENT, -1, 1).get(0);
        assertEquals("请按时服药", ((TextMessage) sent.getContent()).getContent());
        // The sent reply must be listed at once under the doctor's prefix.
        assertTrue("shown at once", ConversationActivityTest.shown(fragment).contains(Patient.DOCTOR + ": 请按时服药"));
        // times counts how often the reply has been used, so one send gives 1.
        assertEquals(1, (int) replies().get(0).times());

        // the panel sends no text that another app broadcasts
        Patient.withText(fragment.mRongExtension, "快捷回复").performClick();
        // A broadcast from outside carries a message extra; after idling, the newest message must
        // still be the quick reply.
        app.sendBroadcast(new Intent(MessagePlugin.ACTION).putExtra("message", "外来消息"));
        shadowOf(Looper.getMainLooper()).idle();
        Message last = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, PATIENT, -1, 1).get(0);
        assertEquals("请按时服药", ((TextMessage) last.getContent()).getContent());

        Patient.withText(fragment.mRongExtension, "快捷回复").performClick();
        // admin is the manage button of the quick-reply page.
        activity.findViewById(R.id.admin).performClick();
        assertEquals(QuickAnswerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
