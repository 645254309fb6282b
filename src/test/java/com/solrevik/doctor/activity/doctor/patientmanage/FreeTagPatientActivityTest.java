/*
 * Tests the tag-group screen of the free message picker. The picker is opened logged in with a
 * HOS_ID, its tag title starts FreeTagPatientActivity, and a patient found by typing into the
 * search bar is clicked. Finishing leaves that patient's id in UserSession.currentGroup. The
 * static session fields are shared by all tests, so they are cleared around each one.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tag groups of a free message's recipients, opened from the picker: a patient found by search is chosen. */
@RunWith(RobolectricTestRunner.class)
public class FreeTagPatientActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so no static patient list, group detail or group
     * choice leaks between tests either way.
     */
    @Before
    @After
    public void clearSession() {
        UserSession.patients = null;
        UserSession.groupDetails = null;
        UserSession.currentGroup = null;
    }

    @Test
    public void aSearchedPatientBecomesTheRecipient() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
        FreeMessageSelectPatientActivity select = Robolectric.buildActivity(FreeMessageSelectPatientActivity.class).setup().get();
        rule.idleUntil(() -> "全部患者(1)".equals(((TextView) select.findViewById(R.id.all_title)).getText().toString()));
        select.findViewById(R.id.tag_title).performClick();
        // The tag screen is not started at once by the click, so the test waits for a started
        // Intent before taking it.
        rule.idleUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(FreeTagPatientActivity.class.getName(), intent.getComponent().getClassName());

        FreeTagPatientActivity tags = Robolectric.buildActivity(FreeTagPatientActivity.class, intent).setup().get();
        // One tag group is expected from the data the picker loaded.
        assertEquals(1, tags.expandableAdapter.getGroupCount());
        ((TextView) tags.findViewById(R.id.search_bar_text)).setText("何");
        // Setting the search bar text filters this list directly; no search action is sent.
        XRecyclerView results = tags.findViewById(R.id.XRecyclerView11);
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        for (int i = 0; i < results.getChildCount(); i++) {
            View row = results.getChildAt(i);
            if (row.findViewById(R.id.name) != null) {
                row.performClick();
            }
        }
        assertEquals("1", ((TextView) tags.findViewById(R.id.number)).getText().toString());
        tags.findViewById(R.id.finish).performClick();
        // Finishing leaves the chosen patient's id in the static currentGroup, which clearSession
        // resets afterwards.
        assertEquals("84", UserSession.currentGroup);
    }
}
