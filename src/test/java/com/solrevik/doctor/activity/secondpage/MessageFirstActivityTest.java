/*
 * Drives the message screens under Robolectric against a local server rule. The type list leads to
 * MessageSecondActivity with a message_type extra. A system-message row leads to
 * MessageDetailActivity with a message_id. A consultation row leads to ChatActivity. Each test
 * builds an activity with setup(), lets the rule run until the view filled by a server response
 * reaches an expected state, then clicks a row and reads the next started intent from the
 * activity's shadow. AppConfig.userId is a static field set to 1001 before building the screens
 * that load per-user lists.
 */
package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.view.chat.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages of the older native version: the types, one type's list, a message's detail, a consultation's chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageFirstActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own rule; what the app
     * sent is read back through rule.server().records(name).
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * Builds the row at this position with no convertView, so the test gets a view freshly bound
     * to the adapter's data; clicks on it reach the listeners the adapter attaches.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void typeOpensItsList() {
        MessageFirstActivity first = Robolectric.buildActivity(MessageFirstActivity.class).setup().get();
        ListView list = (ListView) first.findViewById(R.id.message_listview1);
        // The types arrive from the server, so the count is awaited before any row is read;
        // exactly two types are expected.
        rule.idleUntil(() -> list.getAdapter().getCount() == 2);
        View row = row(list, 0);
        assertEquals("系统消息", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        row.findViewById(R.id.rl_friend).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MessageSecondActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a missing extra fails this check rather than
        // passing as 1.
        assertEquals(1, next.getIntExtra("message_type", 0));
    }

    @Test
    public void systemMessageOpensItsDetail() {
        AppConfig.userId = 1001;
        Intent intent = new Intent().putExtra("message_type", 1);
        MessageSecondActivity second = Robolectric.buildActivity(MessageSecondActivity.class, intent).setup().get();
        ListView list = (ListView) second.findViewById(R.id.message_listview);
        // The list carries footer views, so server rows are counted as getCount minus
        // getFooterViewsCount; a count above the footers means data has arrived.
        rule.idleUntil(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        row(list, 0).findViewById(R.id.rl_friend).performClick();
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent carries the id as a long extra, 9001, the one system message listed
        // for user 1001.
        assertEquals(9001, next.getLongExtra("message_id", 0));
    }

    @Test
    public void detailShowsTheMessage() {
        Intent intent = new Intent().putExtra("message_id", 9001L);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        TextView desc = (TextView) detail.findViewById(R.id.message_detail_desc);
        // The description is set only after the detail response, so its text turning non-empty
        // marks the load.
        rule.idleUntil(() -> desc.getText().length() > 0);
        assertEquals("您的医生资格认证已通过审核。", desc.getText().toString());
        assertEquals("账户审核已通过", ((TextView) detail.findViewById(R.id.message_detail_tile)).getText().toString());
    }

    @Test
    public void consultationIsMarkedReadAndOpensItsChatAgain() {
        AppConfig.userId = 1001;
        Intent intent = new Intent().putExtra("message_type", 4);
        // The same intent is opened twice, so the second pass shows a consultation row that is
        // already marked read still opens the chat with the same consultorderid.
        for (int open = 0; open < 2; open++) {
            MessageSecondActivity second = Robolectric.buildActivity(MessageSecondActivity.class, intent).setup().get();
            ListView list = (ListView) second.findViewById(R.id.message_listview);
            rule.idleUntil(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
            row(list, 0).findViewById(R.id.rl_friend).performClick();
            Intent next = shadowOf(second).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("5001", next.getStringExtra("consultorderid"));
            // The second systemMessages record is expected to gain a read field once the row is
            // clicked; each pass waits for this before the next build.
            rule.idleUntil(() -> rule.server().records("systemMessages").get(1).has("read"));
        }
    }
}
