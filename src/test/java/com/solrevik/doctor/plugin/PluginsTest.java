/*
 * Calls each JS plugin through PluginHost as the HTML5 runtime would from a page, then checks what
 * it did: the script it ran back in the webview, the activity it started, the dialog or toast it
 * showed, or the state it left in the database and preferences. PluginHost builds a new
 * MainActivity shell per test, makes each plugin once by class name, and passes the webview plus a
 * JSONArray starting with "cb-"+method to the (IWebview, JSONArray) methods. Plugins that take
 * plain Strings, such as nativeJump, get the arguments alone. Answers that arrive later are
 * awaited through the rule.
 */
package com.solrevik.doctor.plugin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.utils.Js;
import com.easemob.chat.ChatApplication;
import com.easemob.chat.ChatHXSDKHelper;
import com.easemob.chat.Constant;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.activity.ContactListActivity;
import com.easemob.exceptions.EaseMobException;
import com.solrevik.common.frame.rong.ConversationListActivity;
import com.solrevik.common.frame.zxing.android.CaptureActivity;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.doctor.activity.MessageListActivity;
import com.solrevik.doctor.activity.LoginActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.manager.JPushManager;
import com.solrevik.doctor.model.Feature;
import com.solrevik.doctor.widget.clip.MainClipActivity;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import com.solrevik.doctor.LocalServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The JS plugins, each called through PluginHost as the HTML5 runtime would call them from a page. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    /**
     * Class names are passed as strings because PluginHost loads plugins by name through
     * Class.forName.
     */
    private static final String JPUSH = "com.solrevik.doctor.plugin.JPushPlugin";
    private static final String NATIVE = "com.solrevik.plugin.nativeJump";
    private PluginHost host;

    @Before
    public void openHost() {
        // A new host per test finishes any earlier shell first, so plugins that find the shell
        // through AppManager get this test's one.
        host = new PluginHost();
    }

    private boolean answered(String method, String message) {
        String script = host.lastScript();
        // lastScript is the last URL the webview loaded, which holds the callback call.
        // JSONObject.quote turns both parts into quoted JSON strings, so a message like
        // {"success":1} must appear escaped, as it does inside the script.
        return script != null && script.contains(JSONObject.quote("cb-" + method)) && script.contains(JSONObject.quote(message));
    }

    @Test
    public void jpushPluginRegistersAndCountsUnread() throws Exception {
        // init takes the alias and the tags.
        host.call("com.solrevik.doctor.plugin.JPushPlugin", "init", "2_1001", "2,4");
        assertTrue(answered("init", "{\"success\":\"1\"}"));
        host.call("com.solrevik.doctor.plugin.JPushPlugin", "selectUnreadOrReadedData");
        // With no stored messages, all three unread counts are 0.
        assertTrue(answered("selectUnreadOrReadedData", "{\"ordercount\":0,\"chatcount\":0,\"count\":0,\"success\":1}"));
    }

    @Test
    public void jpushPluginPagesMarksAndDeletesStoredMessages() throws Exception {
        SQLiteDatabase db = JPushManager.getInstance().getWritableDatabase();
        // The table is emptied first, so the totals and counts below depend only on these two
        // rows.
        db.delete("push_message", null, null);
        db.execSQL("INSERT INTO push_message (no_id, status) VALUES (?, 0)", new Object[]{9001});
        db.execSQL("INSERT INTO push_message (no_id, status) VALUES (?, 0)", new Object[]{9002});
        // rowid is read back because updateStatus and deleteDataById take the row id, while
        // deleteDataByNoId takes no_id.
        long first = DatabaseUtils.longForQuery(db, "SELECT rowid FROM push_message WHERE no_id = 9001", null);
        // With [1,0], the page holds one row, the later-inserted 9002, while total still counts
        // both rows.
        host.call(JPUSH, "selectAllData", "[1,0]");
        assertTrue(host.lastScript().contains("total=2") && host.lastScript().contains("no_id=9002")
                && !host.lastScript().contains("no_id=9001"));
        // Marking the 9001 row read drops the unread count from 2 to 1.
        host.call(JPUSH, "updateStatus", String.valueOf(first));
        assertTrue(answered("updateStatus", "{\"success\":1}"));
        assertEquals(1, JPushManager.getInstance().getUnReadMsgCount());
        host.call(JPUSH, "deleteDataByNoId", "9002");
        assertTrue(answered("deleteDataByNoId", "{\"count\":1,\"success\":1}"));
        // rowid first+100 matches no row, so the count is 0 and success is 0.
        host.call(JPUSH, "deleteDataById", String.valueOf(first + 100));
        assertTrue(answered("deleteDataById", "{\"count\":0,\"success\":0}"));
        host.call(JPUSH, "selectAllData", "[10,0]");
        // Only the 9001 row is left, and it now has status 1.
        assertTrue(host.lastScript().contains("total=1") && host.lastScript().contains("status=1"));
    }

    @Test
    public void jpushPluginCleansTheCachedDatabases() throws Exception {
        // An empty cache.db is made in the shell's database dir, so the clean has a file to
        // remove.
        host.main.openOrCreateDatabase("cache.db", 0, null).close();
        host.call(JPUSH, "cleanCacheData");
        assertTrue(answered("cleanCacheData", "{\"success\":1}"));
        assertFalse(Arrays.asList(host.main.databaseList()).contains("cache.db"));
    }

    @Test
    public void clipPluginOpensTheClipScreenForThePage() throws Exception {
        // The 1 becomes the Feature's type, and the Feature travels to the clip screen in the
        // extra named IWebview with the callback id.
        host.call("com.solrevik.doctor.plugin.ClipPlugin", "showClipImage", 1);
        Intent started = shadowOf(host.main).getNextStartedActivity();
        assertEquals(MainClipActivity.class.getName(), started.getComponent().getClassName());
        Feature feature = (Feature) started.getSerializableExtra("IWebview");
        assertEquals("cb-showClipImage", feature.getCallBackID());
        assertEquals(1, feature.getType());

        MainClipActivity clip = Robolectric.buildActivity(MainClipActivity.class, started).setup().get();
        // The clip screen asks for a picture at once, and the test answers that request with a
        // file it writes itself.
        Intent pick = shadowOf(clip).getNextStartedActivityForResult().intent;
        File photo = new File(host.main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 image; clipping keeps a square whose side is the shorter edge, min(40,
            // 30) = 30.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(clip).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the result, the screen finishes and returns the saved path, which the shell also
        // passes back to the page.
        assertTrue(clip.isFinishing());
        String path = shadowOf(clip).getResultIntent().getStringExtra("path");
        assertTrue(answered("showClipImage", path));
        Bitmap square = BitmapFactory.decodeFile(path);
        assertEquals(30, square.getWidth());
        assertEquals(30, square.getHeight());
    }

    @Test
    public void umengPluginSaysThereIsNoUpdate() throws Exception {
        // With no update to offer, the plugin toasts and still answers the page with {}.
        host.call("com.solrevik.doctor.plugin.UmengPlugin", "checkUpdate");
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
        assertTrue(answered("checkUpdate", "{}"));
    }

    @Test
    public void upYunPluginAnswersTheUploadedUrl() throws Exception {
        File file = new File(host.main.getCacheDir(), "voice.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        host.call("com.solrevik.doctor.plugin.UpYunPlugin", "UpLoadMedia", "[\"file://" + file.getAbsolutePath() + "\"]");
        rule.idleUntil(() -> host.lastScript() != null && host.lastScript().contains("cb-UpLoadMedia"));
        assertTrue(host.lastScript().contains("status: 1"));
        // 又拍云空间与域名来自随应用发布的配置文件 appconfig.properties
        assertTrue(host.lastScript().replace("\\/", "/").contains("\"http://upyun.example/app/"));
        assertTrue(host.lastScript().contains(".mp3"));
    }

    @Test
    public void baiduVoicePluginOpensAndClosesTheDialog() throws Exception {
        // The second element of the array picks the action: start shows the voice dialog, end
        // dismisses the same dialog.
        host.call("com.solrevik.doctor.plugin.BaiDuVoicePlugin", "baiduVoiceCheck", "[\"v1\",\"start\"]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaiduASRDigitalDialog);
        assertTrue(dialog.isShowing());
        host.call("com.solrevik.doctor.plugin.BaiDuVoicePlugin", "baiduVoiceCheck", "[\"v1\",\"end\"]");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeJumpLoadsPagesAndOpensLogin() throws Exception {
        // Plain String arguments; the page path is appended to the app's asset pages base, and
        // that URL is what the webview loads.
        host.call("com.solrevik.plugin.nativeJump", "addLoadUrl", "订单详情", "business/orderInfo.html");
        assertEquals("file:///android_asset/apps/Doctor/www/pages/staff/business/orderInfo.html", host.lastScript());
        // goLogin starts LoginActivity from the application context, so it is read from the
        // application's shadow, not the shell's.
        host.call("com.solrevik.plugin.nativeJump", "goLogin", "1");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeJumpUpdatesTheMemberAndLogsOutOnlyItsOwnToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored session belongs to token t1, with both flags at 0.
        PrefUtil.putString(app, "userInfo", "{\"memberId\":\"1001\",\"token\":\"t1\",\"authenticationStatus\":\"0\",\"isComplete\":\"0\"}");
        UserSession.setUserLogin(app, true);
        // informUserInfo sets the named key, giving 3 for authenticationStatus and 1 for
        // isComplete.
        host.call(NATIVE, "informUserInfo", "t1", "authenticationStatus");
        host.call(NATIVE, "informUserInfo", "t1", "isComplete");
        assertEquals("3", UserSession.getUserInfoByKey(app, "authenticationStatus"));
        assertEquals("1", UserSession.getUserInfoByKey(app, "isComplete"));
        // A different token leaves the session as it is.
        host.call(NATIVE, "informLogout", "t2");
        assertTrue(UserSession.getUserLogin(app));
        // The session's own token logs out: the flag is cleared, userInfo becomes empty, and the
        // shell shows its order-login view.
        host.call(NATIVE, "informLogout", "t1");
        assertFalse(UserSession.getUserLogin(app));
        assertEquals("", PrefUtil.getString(app, "userInfo", ""));
        assertTrue(host.main.findViewById(R.id.ll_order_login).isShown());
    }

    @Test
    public void loginPluginOpensTheDoctorToolbox() throws Exception {
        // The toolbox screen is named by a string, and the page gets {} back.
        host.call("com.solrevik.doctor.plugin.LoginPlugin", "danan", "13800000001");
        assertEquals("com.zalsanor.healthapp.DoctorToolActivity",
                shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(answered("danan", "{}"));
    }

    @Test
    public void healthPluginOpensRecordsAndPages() throws Exception {
        // jiankang opens the health record screen for the phone.
        host.call("com.solrevik.doctor.plugin.HealthPlugin", "jiankang", "2", "13800000001");
        assertEquals("com.zalsanor.healthapp.HealthRecordActivity",
                shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
        // Code 7 picks the add-device screen, and the phone goes along as an extra.
        host.call("com.solrevik.doctor.plugin.HealthPlugin", "showActivity", "13800000001", 7);
        Intent device = shadowOf(host.main).getNextStartedActivity();
        assertEquals("com.zalsanor.healthapp.AddDeviceActivity", device.getComponent().getClassName());
        assertEquals("13800000001", device.getStringExtra("phone"));
        // The title and URL open the app's HTML viewer, with the URL under webviewurl.
        host.call("com.solrevik.doctor.plugin.HealthPlugin", "showWeb", "健康宣教", "http://app.example/health.html");
        Intent page = shadowOf(host.main).getNextStartedActivity();
        assertEquals("com.solrevik.doctor.activity.common.HtmlViewActivity", page.getComponent().getClassName());
        assertEquals("http://app.example/health.html", page.getStringExtra("webviewurl"));
        assertTrue(answered("showWeb", "{}"));
        host.call("com.solrevik.doctor.plugin.HealthPlugin", "peixun", "13800000001");
        // peixun answers the page at once and starts its page later, after building the URL, hence
        // the wait on peekNextStartedActivity.
        assertTrue(answered("peixun", "{}"));
        rule.idleUntil(() -> shadowOf(host.main).peekNextStartedActivity() != null);
        // The exam URL is the server property plus /exam/ plus the phone plus .html.
        assertEquals(System.getProperty("solrevik.server") + "/exam/13800000001.html",
                shadowOf(host.main).getNextStartedActivity().getStringExtra("webviewurl"));
    }

    @Test
    public void healthPluginAnswersThePersonsFunctions() throws Exception {
        // The person's fields are given as one JSON array string in the order the plugin reads
        // them.
        host.call("com.solrevik.doctor.plugin.HealthPlugin", "getPersonInfo",
                "[\"张三\",\"1\",\"1980-05-12\",\"13800000001\",\"p1\",\"幸福路1号\",\"\"]");
        rule.idleUntil(() -> host.lastScript() != null && host.lastScript().contains("cb-getPersonInfo"));
        assertTrue(host.lastScript().contains("日常监测") && host.lastScript().contains("影像记录"));
        // Answering also stores the server's customer id, C1001, in the health preferences.
        assertEquals("C1001", PreferenceUtils.getPrefString(host.main, "Customer_ID", ""));
        // the one answer is the list; no failure comes after it
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(host.lastScript().contains("\"cb-getPersonInfo\", {status: 1,"));
    }

    private static final String CHAT = "com.solrevik.doctor.plugin.ChatPlugin";

    /** The shell logs into chat with the device id as it opens; the plugin's calls come after that. */
    private void shellChatLoggedIn() {
        // The installation id is the password the shell logs into chat with.
        String device = InstallationId.getInstallationId(host.main);
        rule.idleUntil(() -> device.equals(ChatApplication.getInstance().getPassword()));
    }

    @Test
    public void chatPluginLoginCreatesTheAccountAndSeedsContacts() throws Exception {
        shellChatLoggedIn();
        host.call(CHAT, "login", "2001");
        // login answers {} before the chat login completes, so the new password and the seeded
        // nickname are awaited after it.
        assertTrue(answered("login", "{}"));
        rule.idleUntil(() -> "2001".equals(ChatApplication.getInstance().getPassword())
                && "张三".equals(ChatApplication.getInstance().getnickname("3001")));
        assertEquals("2001", ChatApplication.getInstance().getUserName());
        // Seeding the contacts includes the group-chat entry under Constant.GROUP_USERNAME.
        assertTrue(((ChatHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(Constant.GROUP_USERNAME));
        try {
            // Creating the account again must throw, which shows that login already created it on
            // the chat server.
            EMChatManager.getInstance().createAccountOnServer("2001", "2001");
            fail("login should have created the account");
        } catch (EaseMobException already) {
        }
        host.call(CHAT, "getFriendlist");
        // Friend list answers an empty array; the unread total answers status 1 with count 0.
        assertTrue(answered("getFriendlist", "[]"));
        host.call(CHAT, "getUnreadMsgCountTotal");
        assertTrue(host.lastScript().contains("\"cb-getUnreadMsgCountTotal\", {status: 1, message: 0,"));
    }

    @Test
    public void chatPluginOpensChatScannerContactsAndMessages() throws Exception {
        // goChat starts a private conversation, named by the last path segment, with the id in the
        // targetId query parameter.
        host.call(CHAT, "goChat", "3001", "张三");
        Intent chat = shadowOf(host.main).getNextStartedActivity();
        assertEquals("3001", chat.getData().getQueryParameter("targetId"));
        assertEquals("private", chat.getData().getLastPathSegment());
        host.call(CHAT, "startCode", "");
        assertEquals(CaptureActivity.class.getName(), shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
        // The contact list opens on tab 0; toGroupChat opens it on tab 1.
        host.call(CHAT, "getFriendlistPage");
        Intent contacts = shadowOf(host.main).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals(0, contacts.getIntExtra(ContactListActivity.EXTRA_TAB, 0));
        host.call(CHAT, "toGroupChat");
        assertEquals(1, shadowOf(host.main).getNextStartedActivity().getIntExtra(ContactListActivity.EXTRA_TAB, 0));
        // getAlarmlist opens the message list and answers {}; getHistorylist opens the
        // conversation list.
        host.call(CHAT, "getAlarmlist", "");
        assertEquals(MessageListActivity.class.getName(), shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(answered("getAlarmlist", "{}"));
        host.call(CHAT, "getHistorylist");
        assertEquals(ConversationListActivity.class.getName(), shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatPluginBuildsGroupsAndAnswersThem() throws Exception {
        shellChatLoggedIn();
        // The group count is taken before building, since earlier groups may already exist.
        int before = Js.getInstance().getGrouplist().size();
        // One call builds a private group and the other a public one, so the list grows by two
        // once both answers arrive.
        host.call(CHAT, "toBuildGoup", "");
        host.call(CHAT, "toBuildOpenGoup", "");
        rule.idleUntil(() -> Js.getInstance().getGrouplist().size() == before + 2);
        host.call(CHAT, "getGrouplist");
        // The group list is JSON inside a quoted string in the script, so its quotes appear
        // escaped; both isPublic values must be there.
        assertTrue(host.lastScript().contains("\\\"isPublic\\\":true"));
        assertTrue(host.lastScript().contains("\\\"isPublic\\\":false"));
        assertTrue(host.lastScript().contains("群聊"));
    }
}
