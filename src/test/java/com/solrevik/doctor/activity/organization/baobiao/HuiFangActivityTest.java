/*
 * Checks the follow-up list screen in organisation mode. The test sets the selected day and calls
 * getTask to reload, then waits on the list's titles. It then opens the first patient and waits
 * for a follow-up note in that screen's pager.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.health.JiuzhengKehuDetailActivity;
import com.solrevik.doctor.view.calendar.Schedule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Follow-up visits (work menu 16): a day's patients, then one patient's follow-up and visit records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HuiFangActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in user 1001 of institution 2001 before each screen is built.
     */
    @Before
    public void organisation() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
    }

    /**
     * Reuses ReportAccountHomeTest.texts, which collects the text of every view with this id,
     * hidden ones included.
     */
    private static boolean shows(View root, int id, String text) {
        return ReportAccountHomeTest.texts(root, id, new ArrayList<>()).contains(text);
    }

    @Test
    public void aDaysPatientOpensItsFollowUpRecords() {
        HuiFangActivity huiFang = Robolectric.buildActivity(HuiFangActivity.class, new Intent(app, HuiFangActivity.class)).setup().get();
        View list = huiFang.findViewById(R.id.XRecyclerView);
        // 每天只列当天就诊的患者
        huiFang.selectedDate = new Schedule(2026, 12, 15);
        // getTask fetches the list for the date just set.
        huiFang.getTask();
        // Both halves matter: on the 15th 李四 must be listed and 张三 must be absent.
        rule.idleUntil(() -> shows(list, R.id.message_title, "李四  女  52") && !shows(list, R.id.message_title, "张三  男  45"));
        huiFang.selectedDate = new Schedule(2026, 12, 16);
        huiFang.getTask();
        rule.idleUntil(() -> shows(list, R.id.message_title, "张三  男  45"));

        // findViewById returns the first matching view, so this opens the first row, 张三's.
        list.findViewById(R.id.messagecontest).performClick();
        Intent detail = shadowOf(huiFang).getNextStartedActivity();
        // The patient id reaches the detail screen as the id extra.
        assertEquals("5001", detail.getStringExtra("id"));
        JiuzhengKehuDetailActivity patient = Robolectric.buildActivity(JiuzhengKehuDetailActivity.class, detail).setup().get();
        View pages = patient.findViewById(R.id.vPager);
        rule.idleUntil(() -> shows(pages, R.id.adsadwadwadwa, "血压平稳，继续服药"));
    }
}
