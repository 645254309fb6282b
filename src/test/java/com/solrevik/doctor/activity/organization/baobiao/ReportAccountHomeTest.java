/*
 * Runs the report account's screens against the local server. The @Before stores user 1002 with
 * the report flag and institution 2001. Each test builds a report, waits until a text view shows
 * an expected figure, then clicks a period tab or picks a date range and waits again. Views are
 * found by walking the view tree: texts gathers text by id whatever the visibility, shown gathers
 * views by id only under visible ancestors, and tile finds a tile by its caption. texts is public
 * and static, and the follow-up test reuses it.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.doctor.table.Car;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report account's home (FragmentTemp): each report picks the first clinic and shows its figures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ReportAccountHomeTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reportAccount() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1002");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, PrefKeys.isBaobiao, true);
        PrefUtil.put(app, "HOS_ID", "2001");
    }

    /**
     * A depth-first walk that adds the text of each TextView with the id, without checking
     * visibility. It returns the list it was given, so each call can start from a new empty list.
     */
    public static List<String> texts(View view, int id, List<String> into) {
        if (view.getId() == id && view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), id, into);
        }
        return into;
    }

    /**
     * Builds the report, waits until the id shows the value, then checks that the title names
     * 测试机构, the first clinic, which the report picked.
     */
    private Activity shows(Class<? extends Activity> screen, int id, String value) {
        Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        View root = activity.getWindow().getDecorView();
        rule.idleUntil(() -> texts(root, id, new ArrayList<>()).contains(value));
        assertEquals("测试机构", ((TextView) activity.findViewById(R.id.selected_stand_title)).getText().toString());
        return activity;
    }

    private static View tile(View view, String name) {
        // Returns the caption's parent, the tile itself, so the click reaches the tile's handler;
        // only shown captions count.
        if (view instanceof TextView && view.isShown() && name.equals(((TextView) view).getText().toString())) return (View) view.getParent();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeTilesShowUnderTheBannerAndOpenTheirReports() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        View[] business = new View[1];
        // Waiting for a non-zero height ensures the tile is laid out; before layout its height is
        // 0, and the next check would pass for nothing.
        rule.idleUntil(() -> (business[0] = tile(root, "经营报表")) != null && business[0].getHeight() > 0);
        assertTrue(business[0].getHeight() < root.getHeight() / 2);
        business[0].performClick();
        assertEquals(JingyingOnewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tile(root, "医生报表").performClick();
        assertEquals(BaoDoctorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Views with this id that are visible up to the given root. */
    private static List<View> shown(View view, int id, List<View> into) {
        // A view that is not VISIBLE ends the walk there, so nothing under a hidden or gone parent
        // is counted.
        if (view.getVisibility() != View.VISIBLE) return into;
        if (view.getId() == id) into.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), id, into);
        return into;
    }

    @Test
    public void dateBarWithItsSearchShowsOnTheCustomTabOnly() {
        for (Class<? extends Activity> screen : Arrays.asList(JingyingOnewActivity.class, XiaoShouActivity.class)) {
            Activity report = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
            View pager = report.findViewById(R.id.vPager);
            // texts ignores visibility, so this only waits until the page holding the search
            // button is inflated.
            rule.idleUntil(() -> !texts(pager, R.id.searchbutton, new ArrayList<>()).isEmpty());
            // Before the custom tab is chosen, neither the search button nor the date picker
            // opener is visible anywhere in the pager.
            assertEquals(0, shown(pager, R.id.searchbutton, new ArrayList<>()).size() + shown(pager, R.id.ksdasdas, new ArrayList<>()).size());
            report.findViewById(R.id.text4).performClick();
            // After text4, the custom tab, is clicked, exactly one of each is visible across all
            // pages.
            rule.idleUntil(() -> shown(pager, R.id.searchbutton, new ArrayList<>()).size() == 1 && shown(pager, R.id.ksdasdas, new ArrayList<>()).size() == 1);
        }
    }

    @Test
    public void businessReportShowsTheTurnoverOfEachPeriod() {
        Activity report = shows(JingyingOnewActivity.class, R.id.kk1, "1200.00");
        // 本周有本周的营业额
        report.findViewById(R.id.text2).performClick();
        rule.idleUntil(() -> texts(report.getWindow().getDecorView(), R.id.kk1, new ArrayList<>()).contains("7200.00"));
    }

    @Test
    public void outpatientReportShowsTheAppointmentsOfEachPeriod() {
        Activity report = shows(MengzhengActivity.class, R.id.kk1, "10");
        // 本周 and 自定义 have their own figures
        report.findViewById(R.id.text2).performClick();
        // The figure goes from 10 for the default period to 60 for text2 and then 100 for text4.
        rule.idleUntil(() -> texts(report.getWindow().getDecorView(), R.id.kk1, new ArrayList<>()).contains("60"));
        report.findViewById(R.id.text4).performClick();
        rule.idleUntil(() -> texts(report.getWindow().getDecorView(), R.id.kk1, new ArrayList<>()).contains("100"));
    }

    @Test
    public void salesReportShowsTheSalesTotal() {
        shows(XiaoShouActivity.class, R.id.kk1, "900.00");
    }

    @Test
    public void doctorReportShowsTheDoctorCountAndEachPeriodsVisits() {
        // kk1 holds the doctor count; the text3 period then shows 200 in kk2.
        Activity report = shows(BaoDoctorActivity.class, R.id.kk1, "3");
        report.findViewById(R.id.text3).performClick();
        rule.idleUntil(() -> texts(report.getWindow().getDecorView(), R.id.kk2, new ArrayList<>()).contains("200"));
    }

    /**
     * Picks the range on the date bar shown under root (the date picker's answer) and presses its search button,
     * once the loads set off before are answered (a late one would land over the search's rows).
     */
    public static void search(LocalServerRule rule, Activity report, View root, String begin, String end) {
        // The wait comes first because the opener click, the result and the search click below
        // follow one another with no wait in between.
        rule.idleUntil(() -> rule.server().quiet(100));
        shown(root, R.id.ksdasdas, new ArrayList<>()).get(0).performClick();
        // The picker's answer comes back with the start as dateContent and the end as
        // dateContent1.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("dateContent", begin).putExtra("dateContent1", end));
        // get(0) takes the first visible search button, the one on the shown page.
        shown(root, R.id.searchbutton, new ArrayList<>()).get(0).performClick();
    }

    /** Whether the views with these ids show these values (one value an id, in order) somewhere under root. */
    private static boolean showAll(View root, int[] ids, String values) {
        // Values are split on single spaces, and value k must appear among the texts of ids[k].
        // For example, BaoDoctorActivity's last range "0" checks only kk2. ids needs at least as
        // many entries as there are values.
        String[] each = values.split(" ");
        for (int k = 0; k < each.length; k++) {
            if (!texts(root, ids[k], new ArrayList<>()).contains(each[k])) return false;
        }
        return true;
    }

    @Test
    public void customRangeShowsTheSumsOfItsDays() {
        // each report's 自定义: all seeded days (no dates picked yet; first loads answered), 12-01..12-05 (the 3rd),
        // 12-06..12-15 (the 8th and 14th), 12-16..12-31 (no day; the sales list answers no row and keeps its figures)
        Object[][] reports = {
                {JingyingOnewActivity.class, new int[]{R.id.kk1, R.id.kk3, R.id.kk4}, "12000.00 150 80.00", "3000.00 40 75.00", "9000.00 110 81.82", "0.00 0 0.00"},
                {MengzhengActivity.class, new int[]{R.id.kk1, R.id.kk2, R.id.qweeqweq}, "100 80 70", "30 24 21", "70 56 49", "0 0 0"},
                {XiaoShouActivity.class, new int[]{R.id.kk1, R.id.text1}, "12000.00 9000.00", "3000.00 2000.00", "9000.00 7000.00", null},
                {BaoDoctorActivity.class, new int[]{R.id.kk2, R.id.fdsfsdfe}, "80 5000.00", "24 1500.00", "56 3500.00", "0"}};
        // Range r is checked against report[3 + r], so the three ranges map to report[3],
        // report[4] and report[5].
        String[][] ranges = {{"2026-12-01", "2026-12-05"}, {"2026-12-06", "2026-12-15"}, {"2026-12-16", "2026-12-31"}};
        for (Object[] report : reports) {
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) report[0];
            Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
            View pager = activity.findViewById(R.id.vPager);
            activity.findViewById(R.id.text4).performClick();
            // The first check has no dates picked, and it also requires a quiet server, so no load
            // from the opening is still pending when search starts.
            rule.idleUntil(() -> showAll(pager, (int[]) report[1], (String) report[2]) && rule.server().quiet(100));
            // XiaoShouActivity has a null report[5], so the loop stops at r=2 and its 12-16..12-31
            // range is never searched.
            for (int r = 0; r < ranges.length && report[3 + r] != null; r++) {
                String values = (String) report[3 + r];
                search(rule, activity, pager, ranges[r][0], ranges[r][1]);
                rule.idleUntil(() -> showAll(pager, (int[]) report[1], values));
            }
        }
    }

    /** The drug table's rows as name=quantity. */
    private static String drugs(Activity table) {
        // The row list is the table's second child.
        ListView rows = (ListView) ((ViewGroup) table.findViewById(R.id.tableView)).getChildAt(1);
        StringBuilder shown = new StringBuilder();
        // A missing adapter yields an empty string, which keeps the wait going.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Car drug = (Car) rows.getAdapter().getItem(i);
            // Each row adds name=power and a space, so the expected strings end with a space.
            shown.append(drug.getName()).append('=').append(drug.getPower()).append(' ');
        }
        return shown.toString();
    }

    @Test
    public void drugTableSumsTheQuantitiesOfThePickedDays() {
        // opened from 销售报表's 西药 row; no dates picked yet: all seeded days (its two first loads answered)
        Activity table = Robolectric.buildActivity(XiaoShouyaoActivity.class, new Intent(app, XiaoShouyaoActivity.class)
                .putExtra("type", "西药").putExtra("id", "2001")).setup().get();
        rule.idleUntil(() -> "阿莫西林=10 布洛芬=6 ".equals(drugs(table)) && rule.server().quiet(100));
        search(rule, table, table.getWindow().getDecorView(), "2026-12-01", "2026-12-05");
        rule.idleUntil(() -> "阿莫西林=3 布洛芬=2 ".equals(drugs(table)));
        search(rule, table, table.getWindow().getDecorView(), "2026-12-06", "2026-12-10");
        // For 12-06..12-10 the table lists only 阿莫西林, with 3.
        rule.idleUntil(() -> "阿莫西林=3 ".equals(drugs(table)));
    }
}
