/*
 * Checks the organisation report hub and the report screens its tiles open, against the local test
 * server. @Before stores a user, token and HOS_ID in preferences; each test then builds the hub,
 * clicks a tile, builds the started screen from its intent and waits with idleUntil for the
 * server's figures to appear. rows is shared with the other report tests to find the ListView
 * inside a table view.
 */
package com.solrevik.doctor.activity.organization.form;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.baobiao.ClinitDoctorBaoActivity;
import com.solrevik.doctor.activity.organization.baobiao.KucunBaoActivity;
import com.solrevik.doctor.activity.organization.baobiao.ReportAccountHomeTest;
import com.solrevik.doctor.data.organization.ClitPatientInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The organisation's report hub (work menu 10): totals, the revenue report and its detail table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ClinicFormListActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, ahead of building any screen, so every screen starts with this
     * organisation user.
     */
    @Before
    public void organisation() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
    }

    /**
     * Depth-first search returning the first ListView in view or its descendants, checking
     * children in index order; null when there is none, so callers that dereference the result
     * fail on a view without one.
     */
    static ListView rows(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = rows(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void hubShowsTotalsAndOpensTheRevenueReportAndItsDetail() {
        ClinicFormListActivity list = Robolectric.buildActivity(ClinicFormListActivity.class, new Intent(app, ClinicFormListActivity.class)).setup().get();
        TextView day = list.findViewById(R.id.day);
        // The totals arrive asynchronously; once day reads 860.00, fans_count is checked without a
        // further wait.
        rule.idleUntil(() -> "860.00".equals(day.getText().toString()));
        assertEquals("12", ((TextView) list.findViewById(R.id.fans_count)).getText().toString());

        list.findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ClinicFormAccountActivity.class.getName(), next.getComponent().getClassName());
        ClinicFormAccountActivity account = Robolectric.buildActivity(ClinicFormAccountActivity.class, next).setup().get();
        // The figure sits inside the view pager's page, which may not be built yet, so the lookup
        // runs on each poll, allows null, and matches only the 860 prefix.
        rule.idleUntil(() -> {
            View page = account.findViewById(R.id.viewpager);
            TextView total = page.findViewById(R.id.day);
            return total != null && total.getText().toString().startsWith("860");
        });

        account.mRightButton.performClick();
        Intent detail = shadowOf(account).getNextStartedActivity();
        // The detail opens with type "0"; start and end are added by hand so the two seeded days,
        // 2026-12-15 and 2026-12-16, give exactly two rows.
        assertEquals("0", detail.getStringExtra("type"));
        ClitYinshouDetailActivity table = Robolectric.buildActivity(ClitYinshouDetailActivity.class,
                detail.putExtra("start", "2026-12-15").putExtra("end", "2026-12-16")).setup().get();
        rule.idleUntil(() -> rows(table.findViewById(R.id.tableView)).getAdapter() != null
                && rows(table.findViewById(R.id.tableView)).getAdapter().getCount() == 2);
        // 本周 answers the week's revenue, not today's
        ((TabLayout) account.findViewById(R.id.tab_layout)).getTabAt(1).select();
        rule.idleUntil(() -> ReportAccountHomeTest.texts(account.getWindow().getDecorView(), R.id.day, new ArrayList<>()).contains("5200"));
    }

    /**
     * Clicks a tile, takes the intent it started and builds whatever activity class that intent
     * names, so one helper serves every tile; a class that is not an Activity fails at asSubclass.
     */
    private Activity openTile(ClinicFormListActivity list, int tile) throws Exception {
        list.findViewById(tile).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void otherTilesShowTheirReports() throws Exception {
        ClinicFormListActivity list = Robolectric.buildActivity(ClinicFormListActivity.class, new Intent(app, ClinicFormListActivity.class)).setup().get();
        Activity outpatient = openTile(list, R.id.layout2);
        rule.idleUntil(() -> ReportAccountHomeTest.texts(outpatient.getWindow().getDecorView(), R.id.day, new ArrayList<>()).contains("12"));
        // its pages ask for today's days (their figures: ReportPeriodsAndRangesTest)
        assertEquals(ClinitDoctorBaoActivity.class, openTile(list, R.id.layout3).getClass());
        Activity sales = openTile(list, R.id.layout4);
        // Sales figures are matched in text2 views, not day.
        rule.idleUntil(() -> ReportAccountHomeTest.texts(sales.getWindow().getDecorView(), R.id.text2, new ArrayList<>()).contains("1"));
        Activity stock = openTile(list, R.id.layout5);
        assertEquals(KucunBaoActivity.class, stock.getClass());
        rule.idleUntil(() -> "2".equals(((TextView) stock.findViewById(R.id.text2)).getText().toString()));
        Activity patients = openTile(list, R.id.layout6);
        rule.idleUntil(() -> ReportAccountHomeTest.texts(patients.getWindow().getDecorView(), R.id.day, new ArrayList<>()).contains("20"));
        // the charts' legends scroll with the charts, each row laid out
        rule.idleUntil(() -> ReportAccountHomeTest.texts(patients.getWindow().getDecorView(), R.id.title, new ArrayList<>()).containsAll(
                java.util.Arrays.asList("微信渠道", "门诊渠道", "其他渠道")));
        // a chronic-disease list longer than the eleven legend colours starts the colours over
        StringBuilder twelve = new StringBuilder("{\"manbinlist\":[");
        // Builds twelve entries, 病0 to 病11, each with count 1 and a comma before all but the
        // first; the closing "]}" is added when the string is parsed.
        for (int i = 0; i < 12; i++) twelve.append(i > 0 ? "," : "").append("{\"name\":\"病").append(i).append("\",\"count\":\"1\"}");
        // Only fragments with a view get the data, and each is cast to FragmentFormPatient, so
        // every shown page must be that type.
        for (android.support.v4.app.Fragment page : ((ClinicFormPatientActivity) patients).getSupportFragmentManager().getFragments()) {
            if (page.getView() != null) ((FragmentFormPatient) page).setupChronicPie(new com.google.gson.Gson().fromJson(twelve + "]}", ClitPatientInfo.class));
        }
        // 病11 is the twelfth entry, so its legend row appearing shows the legend went past the
        // eleven colours.
        rule.idleUntil(() -> ReportAccountHomeTest.texts(patients.getWindow().getDecorView(), R.id.title, new ArrayList<>()).contains("病11"));
    }
}
