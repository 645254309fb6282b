/*
 * Tests the doctor's team screens against the local server, with userId 1001 set before each test.
 * DoctorGroupManagerActivity lists the members and a count of pending applications.
 * DoctorApplyTeamActivity accepts an application and shows a result dialog that closes itself. A
 * member row's second child removes the member after an AlertDialog confirm. Results are read from
 * the server's teamMembers records as well as from the adapters.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's team: members and new applications, removing a member, accepting an application. */
@RunWith(RobolectricTestRunner.class)
public class DoctorGroupManagerActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * The screens send the static AppConfig.userId, so it is set before any activity is built.
     */
    @Before
    public void logIn() {
        AppConfig.userId = 1001;
    }

    @Test
    public void showsMembersAndApplications() {
        DoctorGroupManagerActivity team = Robolectric.buildActivity(DoctorGroupManagerActivity.class).setup().get();
        ListView members = (ListView) team.findViewById(R.id.doctor_manager_menber);
        // The adapter is set only when the member list answer arrives, so its count is final after
        // this wait: two members and one application.
        rule.idleUntil(() -> members.getAdapter() != null);
        assertEquals(2, members.getAdapter().getCount());
        assertEquals("新成员申请1人", ((TextView) team.findViewById(R.id.doctor_group_menber_count)).getText().toString());
    }

    @Test
    public void acceptsAnApplication() {
        DoctorApplyTeamActivity apply = Robolectric.buildActivity(DoctorApplyTeamActivity.class).setup().get();
        ListView list = (ListView) apply.findViewById(R.id.doctor_apply_team_list);
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView builds a row straight from the adapter with no layout pass. Its child 1 is the
        // accept control.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        row.getChildAt(1).performClick();
        // Accepting sets state to "1" on the record at index 2 of teamMembers, the applicant's.
        rule.idleUntil(() -> "1".equals(rule.server().records("teamMembers").get(2).get("state").getAsString()));
        // 结果对话框说“2秒后自动返回”，显示2秒后自行关闭
        rule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Dialog result = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must still show at 1500 ms and be gone after another 600 ms, 2100 ms in all,
        // which brackets the 2 s in its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(result.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(result.isShowing());
        // 同意后申请人成为团队成员，团队页的新申请数随之变化
        DoctorGroupManagerActivity team = Robolectric.buildActivity(DoctorGroupManagerActivity.class).setup().get();
        ListView members = (ListView) team.findViewById(R.id.doctor_manager_menber);
        // Two members plus the accepted applicant make 3, and the pending applications drop from 1
        // to 0.
        rule.idleUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 3);
        assertEquals("新成员申请0人", ((TextView) team.findViewById(R.id.doctor_group_menber_count)).getText().toString());
    }

    @Test
    public void removesAMemberAfterConfirming() {
        DoctorGroupManagerActivity team = Robolectric.buildActivity(DoctorGroupManagerActivity.class).setup().get();
        ListView members = (ListView) team.findViewById(R.id.doctor_manager_menber);
        rule.idleUntil(() -> members.getAdapter() != null);
        // The id at index 1 is kept before removal, to check it against what remains.
        String removed = rule.server().records("teamMembers").get(1).get("id").getAsString();
        ((ViewGroup) members.getAdapter().getView(1, null, members)).getChildAt(1).performClick();
        // The positive button confirms, and idling the main looper runs the click before the
        // server is watched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The teamMembers records, three including the applicant, drop to two.
        rule.idleUntil(() -> rule.server().records("teamMembers").size() == 2);
        assertNotEquals(removed, rule.server().records("teamMembers").get(0).get("id").getAsString());
    }
}
