/*
 * Robolectric tests that open the organisation's report screens against the local server rule and
 * compare the figures they show. Before each test the user, token and HOS_ID preferences are
 * seeded, and open() builds and starts a screen. The checks go through pagesShow() and
 * tableShows(), which pass the expected state to rule.idleUntil as a condition instead of
 * asserting it once. pagesShow() compares the texts of one view id across every page, and table()
 * turns a list's rows into cell strings for tableShows().
 */
package com.solrevik.doctor.activity.organization.form;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.baobiao.ClinitDoctorBaoActivity;
import com.solrevik.doctor.activity.organization.baobiao.ReportAccountHomeTest;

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


/** The reports' figures per period tab (classType) and per picked range (the seeded rows of its days). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ReportPeriodsAndRangesTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void doctorOfTheInstitution() {
        // These are seeded before any screen is built in the test, so every activity created later
        // finds a current user, a token and an HOS_ID of 2001.
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
    }

    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        // Copying the given intent keeps its extras, and setClass points it at the screen; setup()
        // takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, new Intent(extras).setClass(app, screen)).setup().get();
    }

    /** The texts of the views with that id on all the pages (今日, 本周, 本月) once each page has its answer. */
    private void pagesShow(Activity screen, int id, String... figures) {
        // The collected texts must equal the expected list exactly, in order and in count. For
        // example, pagesShow(revenue, R.id.day, "320.00", "760.00", "2360.00") passes only once
        // three R.id.day views show those values in that order.
        rule.idleUntil(() -> ReportAccountHomeTest.texts(screen.getWindow().getDecorView(), id, new ArrayList<>()).equals(Arrays.asList(figures)));
    }

    /** Each row of the table as its cells' texts. */
    private static List<String> table(View view) {
        ListView rows = ClinicFormListActivityTest.rows(view);
        List<String> shown = new ArrayList<>();
        // The adapter is read again on each pass. A list without an adapter, or with no items,
        // yields an empty list, which is what tableShows(view) with no rows expects.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build each row afresh, so rows that are
            // out of sight are read too.
            ViewGroup row = (ViewGroup) rows.getAdapter().getView(i, null, rows);
            StringBuilder cells = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                // Cells are joined with " | " and have no leading separator, so cells 李护士, 60 and
                // 2 give "李护士 | 60 | 2". Every child of a row is cast to TextView.
                cells.append(c == 0 ? "" : " | ").append(((TextView) row.getChildAt(c)).getText());
            }
            shown.add(cells.toString());
        }
        return shown;
    }

    private void tableShows(View view, String... rows) {
        rule.idleUntil(() -> table(view).equals(Arrays.asList(rows)));
    }

    @Test
    public void doctorsRevenueAndVisitsFollowThePeriodTab() {
        DoctorFormAccountActivity revenue = open(DoctorFormAccountActivity.class, new Intent());
        // Each period page has its own R.id.day and R.id.week views, and the values are listed one
        // per page in page order.
        pagesShow(revenue, R.id.day, "320.00", "760.00", "2360.00");
        pagesShow(revenue, R.id.week, "200.00", "450.00", "1350.00");
        DoctorFormJiezhengActivity visits = open(DoctorFormJiezhengActivity.class, new Intent());
        pagesShow(visits, R.id.day, "9", "21", "57");
    }

    @Test
    public void outpatientAndPatientReportsFollowThePeriodTab() {
        ClinicFormBizAndCsrActivity outpatient = open(ClinicFormBizAndCsrActivity.class, new Intent());
        pagesShow(outpatient, R.id.day, "12", "18", "29");
        pagesShow(outpatient, R.id.week, "9", "14", "22");
        // 最近七天, then 全部患者
        pagesShow(open(ClinicFormPatientActivity.class, new Intent()), R.id.day, "7", "20");
    }

    @Test
    public void workloadAndItsDetailSumEachDoctorsDaysInTheRange() {
        ClinitDoctorBaoActivity workload = open(ClinitDoctorBaoActivity.class, new Intent());
        View today = ((ViewPager) workload.findViewById(R.id.vPager)).getChildAt(0);
        // first the seeded today (the page's own first answer on that day shows the same rows)
        ReportAccountHomeTest.search(rule, workload, today, "2026-12-16", "2026-12-16");
        tableShows(today, "测试医 | 130 | 7 | 4 | 0 | 1 | 1", "李护士 | 60 | 2 | 0 | 1 | 0 | 0");
        ReportAccountHomeTest.search(rule, workload, today, "2026-12-01", "2026-12-10");
        // The figures for 1 to 10 December differ from the single day's because each row sums that
        // person's days in the range.
        tableShows(today, "测试医 | 270 | 7 | 5 | 0 | 2 | 1", "李护士 | 80 | 1 | 0 | 2 | 0 | 0");

        // a range without work empties the table
        ReportAccountHomeTest.search(rule, workload, today, "2026-12-20", "2026-12-31");
        // With no rows given, the expected list is empty, so this waits until the table has no
        // rows.
        tableShows(today);

        // 明细 as 本月 opens it: the month's days
        ClinitGongzuoDetailActivity detail = open(ClinitGongzuoDetailActivity.class,
                new Intent().putExtra("type", "2").putExtra("start", "2026-12-01").putExtra("end", "2026-12-31"));
        // The whole window is taken as the root under which the list is found.
        View page = detail.getWindow().getDecorView();
        tableShows(page, "测试医 | 500 | 19 | 12 | 1 | 4 | 2", "李护士 | 140 | 3 | 0 | 3 | 0 | 0");
        ReportAccountHomeTest.search(rule, detail, page, "2026-12-20", "2026-12-31");
        tableShows(page);
    }

    @Test
    public void appointmentAndVisitDetailsSumTheRangesDaysPerDoctorOrDepartment() {
        ClitBizuDetailActivity appointments = open(ClitBizuDetailActivity.class,
                new Intent().putExtra("type", "3").putExtra("start", "2026-12-01").putExtra("end", "2026-12-10"));
        ViewPager pages = appointments.findViewById(R.id.viewpager);
        tableShows(pages.getChildAt(0), "测试医生 | 9 | 6 | 1", "李护士 | 2 | 1 | 1");
        // The second page groups the same range by department, and its counts match the doctor
        // page row for row.
        tableShows(pages.getChildAt(1), "全科 | 9 | 6 | 1", "护理部 | 2 | 1 | 1");

        ClitBizsssuDetailActivity visits = open(ClitBizsssuDetailActivity.class,
                new Intent().putExtra("type", "0").putExtra("start", "2026-12-16").putExtra("end", "2026-12-16"));
        View doctors = ((ViewPager) visits.findViewById(R.id.viewpager)).getChildAt(0);
        tableShows(doctors, "测试医生 | 7 | 5 | 2", "李护士 | 2 | 1 | 1");
        ReportAccountHomeTest.search(rule, visits, doctors, "2026-12-20", "2026-12-31");
        tableShows(doctors);
    }
}
