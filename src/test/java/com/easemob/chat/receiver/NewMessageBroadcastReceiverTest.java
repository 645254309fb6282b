/*
 * Robolectric test that logs member 1001 in through MainActivity, then switches the in-process
 * chat manager to account 3001 to send 1001 a video invitation text, and logs 1001 back in. The
 * receiver must then open ChannelActivity exactly once, for the room named at the end of the text,
 * and count one unread message.
 */
package com.easemob.chat.receiver;

import android.app.Application;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.utils.Js;
import com.easemob.chat.ChannelActivity;
import com.easemob.chat.ChatApplication;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat through the in-process Easemob replacement: another member's message reaches the old shell's chat login. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageBroadcastReceiverTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback that ignores every result. The test checks outcomes through later state instead.
     */
    private final EMCallBack ignore = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    @Test
    public void videoInviteFromAnotherMemberOpensTheRoom() throws Exception {
        PrefUtil.putString(app, "userInfo", "{\"memberId\":\"1001\"}");
        UserSession.setUserLogin(app, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        rule.idleUntil(() -> "张三".equals(ChatApplication.getInstance().getnickname("3001")));
        assertTrue(HXSDKHelper.getInstance().isLogined());

        EMChatManager chat = EMChatManager.getInstance();
        // Logging out of 1001 first lets the same manager act as the sender.
        chat.logout();
        try {
            // The sender account may already exist from an earlier test, and that EaseMobException
            // is ignored.
            chat.createAccountOnServer("3001", "3001");
        } catch (EaseMobException alreadyThere) {
        }
        chat.login("3001", "3001", ignore);
        EMMessage invite = EMMessage.createSendMessage(EMMessage.Type.TXT);
        invite.setReceipt("1001");
        // The room id follows the invitation prefix in the text, and the receiver is expected to
        // take room42 from it.
        invite.addBody(new TextMessageBody("双击进入多人视频room42"));
        chat.sendMessage(invite, ignore);
        chat.logout();

        // After 1001 logs back in, the test waits for the invite to set
        // ChatApplication.currentroom.
        chat.login("1001", "1001", ignore);
        rule.idleUntil(() -> "room42".equals(ChatApplication.currentroom));
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room42", room.getStringExtra(ChannelActivity.EXTRA_CHANNEL_ID));
        // A second started activity would mean the invite opened the room twice.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, Js.getInstance().getUnreadMsgCountTotal());
    }
}
