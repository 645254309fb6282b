/*
 * Runs the chat activity for order 5001 against the local server rule. The first test waits for
 * the message list to load, sends a reply and waits for the success toast. It then reads what the
 * server recorded and reopens the chat to check the order and date of both messages. The second
 * test passes a picked-image result whose content URI has no file path and expects the failure
 * toast.
 */
package com.solrevik.doctor.view.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The consultation chat shows the order's messages and sends the doctor's reply. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void showsAndSendsMessages() {
        Intent intent = new Intent().putExtra("consultorderid", "5001");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.listview);
        // Header views count toward the adapter size, so message counts subtract the headers and
        // the footers.
        int header = list.getHeaderViewsCount();
        // The list fills asynchronously from the local server; idleUntil keeps running the looper
        // until items appear past the header.
        rule.idleUntil(() -> list.getAdapter().getCount() > header);
        assertEquals(1, list.getAdapter().getCount() - header - list.getFooterViewsCount());

        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("请按时服药");
        chat.findViewById(R.id.btn_send).performClick();
        rule.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps every posted chat message in order, so the last record is the reply
        // just sent.
        List<JsonObject> sent = rule.server().records("chatMessages");
        assertEquals("请按时服药", sent.get(sent.size() - 1).get("text").getAsString());
        assertEquals("5001", sent.get(sent.size() - 1).get("orderId").getAsString());

        // 再次打开：页面按最新在前返回，显示仍是先问后答，回复带时间
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ListView reopened = (ListView) again.findViewById(R.id.listview);
        rule.idleUntil(() -> reopened.getAdapter().getCount() - header - reopened.getFooterViewsCount() == 2);
        assertEquals("医生您好，我想咨询一下血压的问题。", ((ChatMsgInfo) reopened.getAdapter().getItem(header)).getText());
        ChatMsgInfo reply = (ChatMsgInfo) reopened.getAdapter().getItem(header + 1);
        assertEquals("请按时服药", reply.getText());
        // The reply's time must begin with today's date in the same yyyy-MM-dd pattern.
        assertTrue(reply.getTime().startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    @Test
    public void aPickedImageWithNoFilePathIsNotSent() {
        Intent intent = new Intent().putExtra("consultorderid", "5001");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Request code 6 and a media content URI go straight to onActivityResult; the image must
        // not be sent, and the failure toast appears.
        chat.onActivityResult(6, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }
}
