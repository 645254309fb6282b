/*
 * Adds a quick reply through the editor the screen starts for a result, then deletes it with the
 * swipe menu. Both steps are checked on the ListView count and on the stored replies read back by
 * MessagePluginTest. No server is involved; the replies live in the local table db_answer, emptied
 * first.
 */
package com.solrevik.doctor.activity.organization.patientconsult;

import android.app.Activity;
import android.widget.ListView;

import com.solrevik.common.db.DbManager;
import com.solrevik.common.frame.rong.MessagePluginTest;
import com.solrevik.common.frame.rong.Patient;
import com.solrevik.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing the quick replies: the added one is saved and listed, a swipe deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class QuickAnswerActivityTest {

    @Test
    public void addAndDeleteReplies() {
        // Emptying db_answer makes the starting count 0 whatever earlier tests stored.
        DbManager.getInstance().delete("db_answer", null);
        ActivityController<QuickAnswerActivity> controller = Robolectric.buildActivity(QuickAnswerActivity.class).setup();
        QuickAnswerActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.SwipeMenuListView);
        assertEquals(0, list.getCount());

        activity.findViewById(R.id.save_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The result is delivered between pause and resume, as on a device where the editor
        // covered this screen.
        controller.pause();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, MessagePluginTest.saved(request.intent, "明天复诊"));
        controller.resume();
        // Idling the main looper runs the work posted by the result before the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        assertEquals("明天复诊", MessagePluginTest.replies().get(0).name());

        // Laying the list out creates its row views, so Patient.withText can find the swipe menu's
        // delete entry.
        list.layout(0, 0, 1080, 1920);
        Patient.withText(list, "删除").performClick();
        assertEquals(0, list.getCount());
        assertTrue(MessagePluginTest.replies().isEmpty());
    }
}
