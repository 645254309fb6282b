/*
 * Robolectric tests that broadcast JPush intents and check what the receiver opens. A consultation
 * push (sendType 3) opens a conversation with the patient through a rong-scheme Uri, flagged as
 * finished when the order is done. sendType 1, 4 and 5 open the service settings, order detail and
 * income screens. Further tests send messages in the opened chat and read the server records of
 * LocalServerRule: the consultation record uploaded for each message and the answered flag of the
 * ask. A notification that arrives in the foreground raises a dialog first. Every test starts
 * logged in as doctor 1001 with a Rong connection.
 */
package com.solrevik.common.frame.push.receiver;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.common.frame.rong.ConversationActivity;
import com.solrevik.common.frame.rong.Patient;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.activity.doctor.MoneyActivity;
import com.solrevik.doctor.activity.doctor.order.OrderDDetailActivity;
import com.solrevik.doctor.activity.doctor.servicesettings.ServerSettingsActivity;
import com.solrevik.doctor.manager.AppManager;

import cn.jpush.android.api.JPushInterface;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JPush deliveries as the SDK broadcasts them: routing by sendType, the chat of a consultation and the upload of what the doctor sends. */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
    /**
     * Patient phone and order number placed in every push payload; the uploads and intents are
     * compared against them.
     */
    private static final String PATIENT = "13900000003";
    private static final String ORDER = "Q1001";
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        // A hybrid shell another test left registered in AppManager would take the push to its popup.
        AppManager.getAppManager().finishActivity(MainActivity.class);
        // Current user 1001 is later expected as the senderId of uploaded messages.
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, PrefKeys.RONG_CLOUD_TOKEN, Patient.DOCTOR);
        // Connects the Rong client with the doctor token before any test sends messages.
        Patient.connect(Patient.DOCTOR);
    }

    /**
     * Builds the JPush extra. msgDetailString carries the detail as a JSON string nested inside
     * the outer JSON, not as an object, so the receiver has to parse twice.
     */
    private static String extras(String sendType, String state, String orderState) {
        JsonObject detail = new JsonObject();
        detail.addProperty("phone", PATIENT);
        detail.addProperty("sendType", sendType);
        detail.addProperty("state", state);
        detail.addProperty("orderState", orderState);
        detail.addProperty("orderNo", ORDER);
        JsonObject extras = new JsonObject();
        extras.addProperty("msgDetailString", detail.toString());
        return extras.toString();
    }

    private Intent push(String action, String extras) {
        // The app's package as category and as target package lets the manifest-registered
        // receiver match the broadcast.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新的咨询");
        intent.putExtra(JPushInterface.EXTRA_ALERT, "王患者向您发起了咨询");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(intent);
        // Idling the main looper runs the receiver before the started activity is read.
        // getNextStartedActivity consumes that activity, and null means nothing was opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void consultationPushOpensTheChatAndUploadsEachSentMessage() {
        // sendType 3 with an unanswered order state must open the chat without the finish flag.
        Intent chat = push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras("3", "", "未回复"));
        assertEquals("rong", chat.getData().getScheme());
        assertEquals(PATIENT, chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getBooleanExtra("from_jpush", false));
        assertFalse(chat.getBooleanExtra("finish", false));

        // The chat intent from the push is replayed to build the conversation screen.
        ConversationActivity activity = org.robolectric.Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        rule.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.conversation) != null);
        android.view.View panel = activity.findViewById(io.rong.callkit.R.id.rc_extension);
        ((io.rong.imkit.RongExtension) panel).getInputEditText().setText("请注意休息");
        // Clicking the extension's send button sends the typed text, which must be uploaded as a
        // consultation record under this push's order.
        Patient.withText(panel, "发送").performClick();

        rule.idleUntil(() -> !rule.server().records("consultationRecords").isEmpty());
        JsonObject sent = rule.server().records("consultationRecords").get(0);
        assertEquals(ORDER, sent.get("serviceOrderNo").getAsString());
        assertEquals("请注意休息", sent.get("content").getAsString());
        // type 0 marks a text message; the image test expects 1.
        assertEquals(0, sent.get("type").getAsInt());
        assertEquals("1001", sent.get("senderId").getAsString());
        // A text reply from the doctor must set consultationAnswered of the ask to "1".
        rule.idleUntil(() -> "1".equals(rule.server().records("docAsks").get(0).get("consultationAnswered").getAsString()));
    }

    @Test
    public void sentImageIsUploadedToUpyunFirst() throws IOException {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras("3", "", "进行中"));
        System.setProperty("upyun.standin.dir", app.getCacheDir().getPath());
        File picture = new File(app.getCacheDir(), "tongue.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Sent through RongIM directly, without the conversation screen, with the same file Uri as
        // both ImageMessage arguments.
        RongIM.getInstance().sendMessage(Message.obtain(PATIENT, Conversation.ConversationType.PRIVATE,
                ImageMessage.obtain(Uri.fromFile(picture), Uri.fromFile(picture))), null, null, null);

        rule.idleUntil(() -> !rule.server().records("consultationRecords").isEmpty());
        JsonObject sent = rule.server().records("consultationRecords").get(0);
        assertEquals(1, sent.get("type").getAsInt());
        // The picture must be uploaded before the record is written. picUrl must therefore hold an
        // uploaded address with an eight-digit folder and a word-character .jpg name, not the
        // local path.
        assertTrue(sent.get("picUrl").getAsString().matches("http://upyun\\.example/\\d{8}/\\w+\\.jpg"));
        // An image alone leaves consultationAnswered at "0", unlike the text reply.
        assertEquals("0", rule.server().records("docAsks").get(0).get("consultationAnswered").getAsString());
        System.clearProperty("upyun.standin.dir");
    }

    @Test
    public void messagesOfAnotherChatAreNotReportedUnderThisPushsOrder() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras("3", "", "进行中"));
        // A message to a different patient, sent before the one to this push's patient.
        RongIM.getInstance().sendMessage(Message.obtain("13900000004", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("明天来复诊")), null, null, null);
        RongIM.getInstance().sendMessage(Message.obtain(PATIENT, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("请注意休息")), null, null, null);

        rule.idleUntil(() -> rule.server().records("consultationRecords").stream()
                .anyMatch(sent -> "请注意休息".equals(sent.get("content").getAsString())));
        // Once the matching message is recorded, exactly one record may exist, so the other chat's
        // message was not uploaded under this order.
        assertEquals(1, rule.server().records("consultationRecords").size());
    }

    @Test
    public void finishedConsultationOpensTheChatClosed() {
        // Order state 已完成 must set the finish extra on the chat intent.
        assertTrue(push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras("3", "", "已完成")).getBooleanExtra("finish", false));
    }

    @Test
    public void otherPushesOpenTheirScreens() {
        Intent settings = push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras("1", "1", ""));
        assertEquals(ServerSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // sendType 1 with state 2 opens nothing.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras("1", "2", "")));

        Intent order = push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras("4", "", ""));
        assertEquals(OrderDDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(ORDER, order.getStringExtra("data"));
        // The order page is opened with from = 2 and the order number as data; the income page
        // below uses from = 1.
        assertEquals(2, order.getIntExtra("from", 0));

        Intent income = push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras("5", "", ""));
        assertEquals(MoneyActivity.class.getName(), income.getComponent().getClassName());
        assertEquals(1, income.getIntExtra("from", 0));

        // An empty extra string must open nothing.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, ""));
    }

    @Test
    public void notificationInTheForegroundAsksFirst() {
        // A notification that is received, not opened, must start nothing by itself and must show
        // a dialog with the push title and alert.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras("4", "", "")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新的咨询", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("王患者向您发起了咨询", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        assertFalse(dialog.findViewById(R.id.edit).isShown()); // only the input dialog shows its edit field
        // Confirming must open the order screen that sendType 4 maps to and dismiss the dialog.
        dialog.findViewById(R.id.conform).performClick();
        assertEquals(OrderDDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void registrationAndCustomMessagesReachTheReceiverAndOpenNothing() {
        for (String action : new String[]{JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.ACTION_MESSAGE_RECEIVED}) {
            // Checks the manifest: for each action, the first receiver resolved within this
            // package must be JpushReceiver.
            List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                    new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName()), 0);
            assertEquals(JpushReceiver.class.getName(), receivers.get(0).activityInfo.name);
            // Receiving these actions must start no activity.
            assertNull(push(action, ""));
        }
    }
}
