package com.solrevik.doctor.plugin;

import android.app.Dialog;
import android.content.Intent;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.utils.Js;
import com.easemob.chat.ChatApplication;
import com.easemob.chat.ChatHXSDKHelper;
import com.easemob.chat.Constant;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.activity.ContactListActivity;
import com.easemob.exceptions.EaseMobException;
import com.solrevik.common.frame.zxing.android.CaptureActivity;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.doctor.activity.MessageListActivity;
import com.solrevik.doctor.activity.LoginActivity;
import com.solrevik.doctor.model.Feature;
import com.solrevik.doctor.widget.clip.MainClipActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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
    private PluginHost host;

    @Before
    public void openHost() {
        host = new PluginHost();
    }

    private boolean answered(String method, String message) {
        String script = host.lastScript();
        return script != null && script.contains(JSONObject.quote("cb-" + method)) && script.contains(JSONObject.quote(message));
    }

    @Test
    public void jpushPluginRegistersAndCountsUnread() throws Exception {
        host.call("com.solrevik.doctor.plugin.JPushPlugin", "init", "2_1001", "2,4");
        assertTrue(answered("init", "{\"success\":\"1\"}"));
        host.call("com.solrevik.doctor.plugin.JPushPlugin", "selectUnreadOrReadedData");
        assertTrue(answered("selectUnreadOrReadedData", "{\"ordercount\":0,\"chatcount\":0,\"count\":0,\"success\":1}"));
    }

    @Test
    public void clipPluginOpensTheClipScreenForThePage() throws Exception {
        host.call("com.solrevik.doctor.plugin.ClipPlugin", "showClipImage", 1);
        Intent started = shadowOf(host.main).getNextStartedActivity();
        assertEquals(MainClipActivity.class.getName(), started.getComponent().getClassName());
        Feature feature = (Feature) started.getSerializableExtra("IWebview");
        assertEquals("cb-showClipImage", feature.getCallBackID());
        assertEquals(1, feature.getType());
    }

    @Test
    public void umengPluginSaysThereIsNoUpdate() throws Exception {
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
        assertTrue(host.lastScript().contains(".mp3"));
    }

    @Test
    public void baiduVoicePluginOpensAndClosesTheDialog() throws Exception {
        host.call("com.solrevik.doctor.plugin.BaiDuVoicePlugin", "baiduVoiceCheck", "[\"v1\",\"start\"]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaiduASRDigitalDialog);
        assertTrue(dialog.isShowing());
        host.call("com.solrevik.doctor.plugin.BaiDuVoicePlugin", "baiduVoiceCheck", "[\"v1\",\"end\"]");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeJumpLoadsPagesAndOpensLogin() throws Exception {
        host.call("com.solrevik.plugin.nativeJump", "addLoadUrl", "订单详情", "business/orderInfo.html");
        assertEquals("file:///android_asset/apps/Doctor/www/pages/staff/business/orderInfo.html", host.lastScript());
        host.call("com.solrevik.plugin.nativeJump", "goLogin", "1");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginPluginOpensTheDoctorToolbox() throws Exception {
        host.call("com.solrevik.doctor.plugin.LoginPlugin", "danan", "13800000001");
        assertEquals("com.zalsanor.healthapp.DoctorToolActivity",
                shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(answered("danan", "{}"));
    }

    @Test
    public void healthPluginOpensRecordsAndPages() throws Exception {
        host.call("com.solrevik.doctor.plugin.HealthPlugin", "jiankang", "2", "13800000001");
        assertEquals("com.zalsanor.healthapp.HealthRecordActivity",
                shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
        host.call("com.solrevik.doctor.plugin.HealthPlugin", "showWeb", "健康宣教", "http://app.example/health.html");
        Intent page = shadowOf(host.main).getNextStartedActivity();
        assertEquals("com.solrevik.doctor.activity.common.HtmlViewActivity", page.getComponent().getClassName());
        assertEquals("http://app.example/health.html", page.getStringExtra("webviewurl"));
        assertTrue(answered("showWeb", "{}"));
    }

    private static final String CHAT = "com.solrevik.doctor.plugin.ChatPlugin";

    /** The shell logs into chat with the device id as it opens; the plugin's calls come after that. */
    private void shellChatLoggedIn() {
        String device = InstallationId.getInstallationId(host.main);
        rule.idleUntil(() -> device.equals(ChatApplication.getInstance().getPassword()));
    }

    @Test
    public void chatPluginLoginCreatesTheAccountAndSeedsContacts() throws Exception {
        shellChatLoggedIn();
        host.call(CHAT, "login", "2001");
        assertTrue(answered("login", "{}"));
        rule.idleUntil(() -> "2001".equals(ChatApplication.getInstance().getPassword())
                && "张三".equals(ChatApplication.getInstance().getnickname("3001")));
        assertEquals("2001", ChatApplication.getInstance().getUserName());
        assertTrue(((ChatHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(Constant.GROUP_USERNAME));
        try {
            EMChatManager.getInstance().createAccountOnServer("2001", "2001");
            fail("login should have created the account");
        } catch (EaseMobException already) {
        }
        host.call(CHAT, "getFriendlist");
        assertTrue(answered("getFriendlist", "[]"));
    }

    @Test
    public void chatPluginOpensChatScannerContactsAndMessages() throws Exception {
        host.call(CHAT, "goChat", "3001", "张三");
        Intent chat = shadowOf(host.main).getNextStartedActivity();
        assertEquals("3001", chat.getData().getQueryParameter("targetId"));
        assertEquals("private", chat.getData().getLastPathSegment());
        host.call(CHAT, "startCode", "");
        assertEquals(CaptureActivity.class.getName(), shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
        host.call(CHAT, "getFriendlistPage");
        Intent contacts = shadowOf(host.main).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals(0, contacts.getIntExtra(ContactListActivity.EXTRA_TAB, 0));
        host.call(CHAT, "toGroupChat");
        assertEquals(1, shadowOf(host.main).getNextStartedActivity().getIntExtra(ContactListActivity.EXTRA_TAB, 0));
        host.call(CHAT, "getAlarmlist", "");
        assertEquals(MessageListActivity.class.getName(), shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(answered("getAlarmlist", "{}"));
    }

    @Test
    public void chatPluginBuildsGroupsAndAnswersThem() throws Exception {
        shellChatLoggedIn();
        int before = Js.getInstance().getGrouplist().size();
        host.call(CHAT, "toBuildGoup", "");
        host.call(CHAT, "toBuildOpenGoup", "");
        rule.idleUntil(() -> Js.getInstance().getGrouplist().size() == before + 2);
        host.call(CHAT, "getGrouplist");
        assertTrue(host.lastScript().contains("\\\"isPublic\\\":true"));
        assertTrue(host.lastScript().contains("\\\"isPublic\\\":false"));
        assertTrue(host.lastScript().contains("群聊"));
    }
}
