/*
 * Opens the butler message list as doctor user 1001 with DOCTOR_ID 3001 and waits for the single
 * seeded message. It then checks the row's name and content, clicks the row, and checks the
 * conversation URI of the Intent that the click starts.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Butler messages, as the message tab opens them, and the chat a message opens. */
@RunWith(RobolectricTestRunner.class)
public class HealthManageMessageActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void butlerMessagesOfTheDoctorAreListed() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        // DOCTOR_ID is stored under a plain string key, not a PrefKeys constant, and like the
        // login values it is set before the activity is built.
        PrefUtil.put(app, "DOCTOR_ID", "3001");
        HealthManageMessageActivity messages = Robolectric.buildActivity(HealthManageMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // getData counts only the messages themselves, so one item means the seeded message has
        // arrived.
        rule.idleUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        // the screen as a whole is laid out: the list must get the room below the title bar
        View screen = messages.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
        // The holder for position 0 exists only after the layout above.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("管家小王", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("客户已完成随访", ((TextView) row.findViewById(R.id.content)).getText().toString());

        // a tap opens the chat with the butler's phone
        row.performClick();
        Intent chat = shadowOf(messages).getNextStartedActivity();
        // The chat is started by a URI, not by a component, so the test reads the first path
        // segment and the targetId query parameter.
        assertEquals("conversation", chat.getData().getPathSegments().get(0));
        assertEquals("13900000021", chat.getData().getQueryParameter("targetId"));
    }
}
