/*
 * Drives the invitation flow under Robolectric against the local server rule: a logged-in user
 * opens the Me tab, follows a row to InvitedActivity, then the invited total to
 * MineInvitedActivity. Each hop takes the next started Intent from the current activity's shadow
 * and builds the target from that same Intent, so extras pass along as the app sets them. The
 * rules page is built directly and its fixed text checked.
 */
package com.solrevik.doctor.activity.doctor.invited;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invitations from the Me tab, and the invited patients behind the totals. */
@RunWith(RobolectricTestRunner.class)
public class InvitedActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every screen built afterwards sees user 1001 with a token as its
     * session.
     */
    @Before
    public void loggedIn() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    /**
     * Casts the view found by id to TextView, so a missing id or a different view type fails the
     * test here.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsOpenTheInvitedPatients() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // The Me tab's field filling in shows the profile load has answered, so the row is only
        // clicked after that.
        rule.idleUntil(() -> "全科".equals(text(main, R.id.fdsfsdfdsf)));
        main.findViewById(R.id.kefulayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InvitedActivity.class.getName(), intent.getComponent().getClassName());

        InvitedActivity invited = Robolectric.buildActivity(InvitedActivity.class, intent).setup().get();
        // The summary line carries both server figures, two patients and a reward of 20; the row
        // is clicked only once it reads so.
        rule.idleUntil(() -> "您已邀请2患者,获得奖励20元".equals(text(invited, R.id.mine_invited)));
        invited.findViewById(R.id.mine_invited).performClick();
        Intent mine = shadowOf(invited).getNextStartedActivity();
        assertEquals(MineInvitedActivity.class.getName(), mine.getComponent().getClassName());

        MineInvitedActivity list = Robolectric.buildActivity(MineInvitedActivity.class, mine).setup().get();
        // Two list rows match the two invited patients counted on the previous screen, and the
        // number field agrees.
        rule.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        assertEquals("2", text(list, R.id.number));
        // 邀请时间按毫秒读出并显示为日期
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1704160800000L)), text(list, R.id.time));
    }

    @Test
    public void rulesPageShowsTheRewardsAndTheHotline() {
        // Nothing in the tree starts it (the rules button opens the web page instead).
        RuleActivity rules = Robolectric.buildActivity(RuleActivity.class).setup().get();
        assertEquals("活动规则", text(rules, R.id.title_tv));
        assertTrue(text(rules, R.id.rule).startsWith("分享邀请链接给您的患者朋友"));
        assertTrue(text(rules, R.id.rule).endsWith("请联系400-000-0000"));
    }
}
