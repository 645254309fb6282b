/*
 * Robolectric tests of the butler list screen opened in organisation mode. Each test starts from
 * the screen built in open() once its list shows two rows. It then checks what the taps leave in
 * the server's healthManagers records: a service switched off, a delete that is refused for the
 * first row and carried out for the second, and an addition that needs a chosen candidate.
 */
package com.solrevik.doctor.activity.organization.health;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Butler management (health butler, organisation mode): service switch and delete rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GuangjiaGuangliActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private GuangjiaGuangliActivity managers;
    private RecyclerView rows;

    @Before
    public void open() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
        managers = Robolectric.buildActivity(GuangjiaGuangliActivity.class, new Intent(app, GuangjiaGuangliActivity.class)).setup().get();
        rows = managers.findViewById(R.id.recyclerView);
        // Both seeded managers must be on screen before a test taps rows 0 or 1.
        rule.idleUntil(() -> rows.getChildCount() == 2);
    }

    @Test
    public void switchingTheServiceOffIsSent() {
        ((SwitchCompat) rows.getChildAt(0).findViewById(R.id.SwitchCompat)).setChecked(false);
        // Unchecking the first row's switch is expected to change the first record's openStatus to
        // "0".
        rule.idleUntil(() -> "0".equals(rule.server().records("healthManagers").get(0).get("openStatus").getAsString()));
    }

    @Test
    public void onlyAManagerWithoutCustomersIsDeleted() {
        rows.getChildAt(0).findViewById(R.id.tv_del).performClick();
        // Deleting the first manager only raises a dialog, and both records remain.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(2, rule.server().records("healthManagers").size());

        rows.getChildAt(1).findViewById(R.id.tv_del).performClick();
        rule.idleUntil(() -> rule.server().records("healthManagers").size() == 1);
        // The record left has accountId 1001, so the manager in the second row was the one
        // removed.
        assertEquals("1001", rule.server().records("healthManagers").get(0).get("accountId").getAsString());
        rule.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void addingNeedsAChosenManagerWhoIsThenOpened() {
        managers.mRightButton.performClick();
        // The add button starts the candidate chooser for a result, and that intent is used to
        // build the chooser screen.
        ShadowActivity.IntentForResult add = shadowOf(managers).getNextStartedActivityForResult();
        TianjiaGuangjiaActivity choose = Robolectric.buildActivity(TianjiaGuangjiaActivity.class, add.intent).setup().get();
        RecyclerView candidates = choose.findViewById(R.id.XRecyclerView);
        rule.idleUntil(() -> candidates.findViewHolderForAdapterPosition(2) != null);
        choose.mRightButton.performClick();
        // Confirming before any candidate is tapped only gives this toast.
        assertEquals("请选择管家!", ShadowToast.getTextOfLatestToast());

        candidates.findViewHolderForAdapterPosition(2).itemView.performClick();
        choose.mRightButton.performClick();
        rule.idleUntil(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The added manager is the second record and is stored with openStatus "1".
        assertEquals("1", rule.server().records("healthManagers").get(1).get("openStatus").getAsString());
    }
}
