/*
 * Robolectric tests of the health butler home screen in its two modes, chosen by the from extra
 * passed to open(): 1 for the organisation and 2 for a doctor. Each test walks from this screen to
 * the screens it starts, building each one from the intent it recorded, and waits through shows()
 * for data to appear by view id and text. The scan tests hand a result back to the home screen
 * with receiveResult. The team test also runs the capture screen with the OpenCamera shadow and
 * checks the join request in the healthTeamMembers records.
 */
package com.solrevik.doctor.activity.organization.health;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.frame.zxing.android.CaptureActivity;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.OpenCamera;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.baobiao.ReportAccountHomeTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health butler: organisation mode (work menu 17, from=1) and doctor mode (menu 42, from=2, whose scan reads a team's QR code from the camera). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp", shadows = OpenCamera.class)
public class HealthManagerActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
        // A DOCTOR_ID of 3001 is seeded alongside the user, token and HOS_ID.
        PrefUtil.put(app, "DOCTOR_ID", "3001");
    }

    private static boolean shows(View root, int id, String text) {
        // Returns true when any view with that id under root shows exactly this text; other views
        // with the same id are ignored.
        return ReportAccountHomeTest.texts(root, id, new ArrayList<>()).contains(text);
    }

    private HealthManagerActivity open(int from) {
        Intent intent = new Intent(app, HealthManagerActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(HealthManagerActivity.class, intent).setup().get();
    }

    @Test
    public void organisationSeesCountsManagersAndACustomersDetail() {
        HealthManagerActivity health = open(1);
        TextView managers = health.findViewById(R.id.textkk2);
        // The heading counts two managers and is visible in organisation mode, while the
        // doctor-mode test expects it to be hidden.
        rule.idleUntil(() -> "健康管家管理（2人）".equals(managers.getText().toString()));
        assertTrue(managers.isShown());

        health.findViewById(R.id.layout2).performClick();
        // Each tapped entry records the intent it would start, and the test builds that screen
        // from the intent to follow the flow.
        GuangjiaGuangliActivity list = Robolectric.buildActivity(GuangjiaGuangliActivity.class, shadowOf(health).getNextStartedActivity()).setup().get();
        rule.idleUntil(() -> shows(list.getWindow().getDecorView(), R.id.name, "测试医生"));

        health.findViewById(R.id.layout3).performClick();
        JiGouGuangjiaKehuActivity customers = Robolectric.buildActivity(JiGouGuangjiaKehuActivity.class, shadowOf(health).getNextStartedActivity()).setup().get();
        View rows = customers.findViewById(R.id.XRecyclerView);
        rule.idleUntil(() -> shows(rows, R.id.message_title, "张三"));
        ((RecyclerView) rows).findContainingItemView(rows.findViewById(R.id.message_title)).performClick();
        Intent detail = shadowOf(customers).getNextStartedActivity();
        // The customer row passes the customer's id 5001 on to the detail screen.
        assertEquals("5001", detail.getStringExtra("id"));
        KehuDetailActivity customer = Robolectric.buildActivity(KehuDetailActivity.class, detail).setup().get();
        TextView name = customer.findViewById(R.id.fdsfdsfdsds);
        rule.idleUntil(() -> "张三".equals(name.getText().toString()));
    }

    @Test
    public void doctorSeesTheTeamsHeJoined() {
        HealthManagerActivity health = open(2);
        rule.idleUntil(() -> shows(health.findViewById(R.id.XRecyclerView), R.id.name, "测试医生"));
        assertFalse(health.findViewById(R.id.textkk2).isShown());
    }

    @Test
    public void aScannedCodeThatIsNoTeamsOpensNothing() {
        HealthManagerActivity health = open(2);
        health.mRightButton.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(health).getNextStartedActivityForResult();
        // Clearing first means the null check below sees only activities started while the result
        // is handled.
        shadowOf(health).clearNextStartedActivities();
        // A scanned content of "hello" must start nothing.
        shadowOf(health).receiveResult(scan.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("codedContent", "hello"));
        assertEquals(null, shadowOf(health).getNextStartedActivity());
    }

    @Test
    public void butlersCustomersTheirAbnormalReadingsAndNewReports() {
        Intent butler = new Intent(app, GuangjiaKehuActivity.class).putExtra("id", "3001").putExtra("from", 0);
        GuangjiaKehuActivity customers = Robolectric.buildActivity(GuangjiaKehuActivity.class, butler).setup().get();
        rule.idleUntil(() -> shows(customers.findViewById(R.id.XRecyclerView), R.id.message_title, "张三"));

        Intent abnormal = new Intent(app, YichangReportActivity.class).putExtra("id", "3001");
        YichangReportActivity readings = Robolectric.buildActivity(YichangReportActivity.class, abnormal).setup().get();
        rule.idleUntil(() -> shows(readings.getWindow().getDecorView(), R.id.tv_name, "张三"));

        Intent uploads = new Intent(app, LatestReportActivity.class).putExtra("id", "3001");
        LatestReportActivity latest = Robolectric.buildActivity(LatestReportActivity.class, uploads).setup().get();
        rule.idleUntil(() -> shows(latest.getWindow().getDecorView(), R.id.fdsfsdfdsfds, "体检报告：血压偏高"));
    }

    @Test
    public void scannedTeamCodeOpensTheTeamToJoin() throws Exception {
        HealthManagerActivity health = open(2);
        health.mRightButton.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(health).getNextStartedActivityForResult();
        // Camera permission is granted before the capture screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The OpenCamera shadow feeds the code "王五_3005" to the capture screen, which must then
        // finish. Its result code and intent are handed back below as the result of the scan
        // request.
        assertTrue(OpenCamera.show(capture.getWindow().getDecorView(), "王五_3005"));
        assertTrue(capture.isFinishing());
        shadowOf(health).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent team = shadowOf(health).getNextStartedActivity();
        // The team screen that is started carries the name 王五管家团队 for the scanned code.
        assertEquals("王五管家团队", team.getStringExtra("name"));

        TeamRealActivity join = Robolectric.buildActivity(TeamRealActivity.class, team).setup().get();
        join.findViewById(R.id.button).performClick();
        rule.idleUntil(() -> "申请加入成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rule.server().records("healthTeamMembers").size());
        // The new member record is the second one, and its CREATE_TEAM_ID 3005 matches the number
        // after the underscore in the scanned code.
        assertEquals("3005", rule.server().records("healthTeamMembers").get(1).get("CREATE_TEAM_ID").getAsString());
    }
}
