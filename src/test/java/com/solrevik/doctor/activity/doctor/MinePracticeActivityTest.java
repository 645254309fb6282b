/*
 * Follows the Me tab's practice entry for two stored users against the local server rule. User
 * 1001 gets a cloud clinic's card list. User 1003 gets the institution screen and walks the whole
 * application, from picking an institution to submitting the identity form. Each next screen is
 * built from the intent the previous one recorded, since Robolectric only records started
 * activities. The second test then reopens the Me tab to check that the same entry now only
 * reports the pending review.
 */
package com.solrevik.doctor.activity.doctor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.medicalmanage.MedicalIdentityActivity;
import com.solrevik.doctor.fragment.FragmentCloudList;
import com.solrevik.doctor.fragment.FragmentOrganizationManage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The practice place from the Me tab: a cloud clinic's card, or linking an institution. */
@RunWith(RobolectricTestRunner.class)
public class MinePracticeActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        // Runs before each test, so every screen starts with a stored token.
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    /**
     * RecyclerView creates child views only during layout, so the list is measured and laid out at
     * a fixed 480 by 1600 before getChildAt is used. Without this step the first child would be
     * null.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private MainActivity meTab(String userId) {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // The practice entry exists only after the Me tab's content is in place, so the wait keys
        // on that view existing before it is clicked.
        rule.idleUntil(() -> main.findViewById(R.id.zhengsssdduolayout) != null);
        main.findViewById(R.id.zhengsssdduolayout).performClick();
        return main;
    }

    private Intent fromMeTab(String userId) {
        MainActivity main = meTab(userId);
        // The entry may start its screen only after a server reply. The wait peeks so the intent
        // stays queued, and getNextStartedActivity then takes it.
        rule.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void cloudClinicShowsItsCard() {
        Intent intent = fromMeTab("1001");
        assertEquals(MinePracticeActivity.class.getName(), intent.getComponent().getClassName());
        MinePracticeActivity practice = Robolectric.buildActivity(MinePracticeActivity.class, intent).setup().get();
        rule.idleUntil(() -> practice.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FragmentCloudList);
        RecyclerView list = laidOut(practice, R.id.recyclerView);
        // The server holds one cloud clinic for this user, so exactly one card is bound and the
        // first child is that card.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("测试机构", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void doctorAppliesToJoinAnInstitution() {
        Intent intent = fromMeTab("1003");
        MinePracticeActivity practice = Robolectric.buildActivity(MinePracticeActivity.class, intent).setup().get();
        rule.idleUntil(() -> practice.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FragmentOrganizationManage);
        practice.findViewById(R.id.mark_yun).performClick();
        Intent apply = shadowOf(practice).getNextStartedActivity();
        assertEquals(ApplyOrganizationActivity.class.getName(), apply.getComponent().getClassName());

        ApplyOrganizationActivity organizations = Robolectric.buildActivity(ApplyOrganizationActivity.class, apply).setup().get();
        // The institution list fills from the server with 2 entries. Typing the search text then
        // narrows it to the 1 entry matching it, and the wait confirms the filter has run.
        rule.idleUntil(() -> ((RecyclerView) organizations.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        ((TextView) organizations.findViewById(R.id.search_bar_text)).setText("第二");
        rule.idleUntil(() -> ((RecyclerView) organizations.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        laidOut(organizations, R.id.recyclerView).getChildAt(0).findViewById(R.id.apply).performClick();
        Intent identity = shadowOf(organizations).getNextStartedActivity();
        assertEquals(MedicalIdentityActivity.class.getName(), identity.getComponent().getClassName());

        MedicalIdentityActivity submit = Robolectric.buildActivity(MedicalIdentityActivity.class, identity).setup().get();
        // The chosen institution's name is carried into the identity form, which ties this screen
        // to the row tapped above.
        assertEquals("第二诊所", ((TextView) submit.findViewById(R.id.identity_name)).getText().toString());
        submit.findViewById(R.id.submit).performClick();
        // Submitting goes through the server, so the form is expected to finish only after the
        // reply. The toast and RESULT_OK are read after that.
        rule.idleUntil(submit::isFinishing);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());

        // The Me tab now finds the application under review.
        MainActivity main = meTab("1003");
        rule.idleUntil(() -> "您的机构资质正在审核，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // While the application is under review, the entry shows the toast and starts no activity.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }
}
