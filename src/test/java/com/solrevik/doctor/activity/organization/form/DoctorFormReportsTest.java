/*
 * Exercises the doctor's own report screens against the local server: the report list, revenue and
 * visit reports with their daily detail tables, the workload table, and the date picker that sets
 * a workload page's range. Each test builds its screen directly with Robolectric, opens follow-on
 * screens from the intents the previous one started, and waits with idleUntil for the figures or
 * row counts the seeded data gives. Detail screens get their range from bothDays so both seeded
 * days are listed.
 */
package com.solrevik.doctor.activity.organization.form;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.DoctorFormListActivity;
import com.solrevik.doctor.activity.organization.baobiao.DoctorBaoActivity;
import com.solrevik.doctor.data.doctor.table.Car;
import com.solrevik.doctor.view.CustomDatePickerActivity;
import com.solrevik.doctor.view.wheel.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's own reports (work menu 30): today's figures, revenue with its detail, and the workload table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class DoctorFormReportsTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only user and token are stored; unlike the clinic tests, no HOS_ID is set.
     */
    @Before
    public void doctor() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    /**
     * Counts the rows of the ListView inside a table, 0 while it has no adapter; a table with no
     * ListView at all throws NullPointerException.
     */
    private static int rowCount(View table) {
        ListView rows = ClinicFormListActivityTest.rows(table);
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount();
    }

    @Test
    public void revenueReportShowsIncomeAndItsDailyDetail() {
        DoctorFormListActivity list = Robolectric.buildActivity(DoctorFormListActivity.class, new Intent(app, DoctorFormListActivity.class)).setup().get();
        TextView income = list.findViewById(R.id.fans);
        // Income is shown in the fans view and is polled for because the load answers
        // asynchronously.
        rule.idleUntil(() -> "320.00".equals(income.getText().toString()));

        list.findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        DoctorFormAccountActivity account = Robolectric.buildActivity(DoctorFormAccountActivity.class, next).setup().get();
        // The account total lives in the pager's page, so it is looked up on each poll and may be
        // null until that page is built.
        rule.idleUntil(() -> {
            TextView total = account.findViewById(R.id.viewpager).findViewById(R.id.day);
            return total != null && "320.00".equals(total.getText().toString());
        });

        account.mRightButton.performClick();
        // The started detail intent keeps its extras and gets the two-day range, so the table
        // should reach two rows.
        YishouDetailActivity detail = Robolectric.buildActivity(YishouDetailActivity.class, bothDays(shadowOf(account).getNextStartedActivity())).setup().get();
        rule.idleUntil(() -> rowCount(detail.findViewById(R.id.tableView)) == 2);
    }

    /** The seeded daily rows are 2026-12-15 and 2026-12-16; the server answers only those in the range sent. */
    private static Intent bothDays(Intent detail) {
        return detail.putExtra("start", "2026-12-15").putExtra("end", "2026-12-16");
    }

    @Test
    public void revenueDetailListsOnlyTheDaysInTheRange() {
        // With start and end both 2026-12-16, only the second seeded day is in range, giving one
        // row whose name is that date.
        Intent range = new Intent(app, YishouDetailActivity.class).putExtra("type", "0").putExtra("start", "2026-12-16").putExtra("end", "2026-12-16");
        YishouDetailActivity detail = Robolectric.buildActivity(YishouDetailActivity.class, range).setup().get();
        rule.idleUntil(() -> rowCount(detail.findViewById(R.id.tableView)) == 1);
        assertEquals("2026-12-16", ((Car) ClinicFormListActivityTest.rows(detail.findViewById(R.id.tableView)).getAdapter().getItem(0)).getName());
    }

    @Test
    public void workloadReportFillsTheSevenRowTable() {
        DoctorBaoActivity bao = Robolectric.buildActivity(DoctorBaoActivity.class, new Intent(app, DoctorBaoActivity.class)).setup().get();
        rule.idleUntil(() -> rowCount(bao.findViewById(R.id.tableView)) == 7);
        bao.mRightButton.performClick();
        assertEquals(GongzuoDetailActivity.class.getName(), shadowOf(bao).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedRangeGoesToTheShownWorkloadPageForItsNextSearch() {
        DoctorBaoActivity bao = Robolectric.buildActivity(DoctorBaoActivity.class, new Intent(app, DoctorBaoActivity.class)).setup().get();
        ViewPager pager = bao.findViewById(R.id.vPager);
        bao.findViewById(R.id.text2).performClick();
        // text2 is clicked before the pages are read, and child 1 is then treated as the shown
        // page.
        View first = pager.getChildAt(0), shown = pager.getChildAt(1);
        shown.findViewById(R.id.ksdasdas).performClick();
        // The ksdasdas field opens CustomDatePickerActivity for a result; its answer carries the
        // start as dateContent and the end as dateContent1.
        ShadowActivity.IntentForResult picker = shadowOf(bao).getNextStartedActivityForResult();
        assertEquals(CustomDatePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(bao).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("dateContent", "2026-12-01").putExtra("dateContent1", "2026-12-15"));
        assertEquals("2026-12-01", ((TextView) shown.findViewById(R.id.ksdasdas)).getText().toString());
        assertEquals("2026-12-15", ((TextView) shown.findViewById(R.id.kfdsfefefs)).getText().toString());
        // The other page keeps today's date, so the picked range goes only to the page that opened
        // the picker.
        assertEquals(DateUtils.getCurrentDate(), ((TextView) first.findViewById(R.id.ksdasdas)).getText().toString());
        // the pages' own first loads answered, so none lands after the search's rows
        rule.idleUntil(() -> rule.server().quiet(100));
        shown.findViewById(R.id.searchbutton).performClick();
        // The search reloads the shown page's seven rows for the picked range.
        rule.idleUntil(() -> rowCount(shown.findViewById(R.id.tableView)) == 7);
        // 就诊量 of the picked range: the visits of 2026-12-15 only, not the 9 of both days
        rule.idleUntil(() -> ((Car) ClinicFormListActivityTest.rows(shown.findViewById(R.id.tableView)).getAdapter().getItem(1)).getPaiMing() == 4);
    }

    @Test
    public void aDayPastTheEndOfTheNewMonthIsPulledBackToItsLastDay() {
        // January and day index 30 are chosen first, then the month moves to February, which has
        // no such day; the confirmed date must come back as 2025-02-28.
        CustomDatePickerActivity picker = Robolectric.buildActivity(CustomDatePickerActivity.class).setup().get();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2025 - 1916);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(0);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(30);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(1);
        picker.findViewById(R.id.btn_confirm).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals("2025-02-28", shadowOf(picker).getResultIntent().getStringExtra("dateContent"));
    }

    @Test
    public void visitReportShowsTheVisitsAndTheirDailyDetail() {
        DoctorFormJiezhengActivity visits = Robolectric.buildActivity(DoctorFormJiezhengActivity.class, new Intent(app, DoctorFormJiezhengActivity.class)).setup().get();
        // The visit total, 9 for the seeded days, is inside the pager's page and may be null until
        // it is built.
        rule.idleUntil(() -> {
            TextView total = visits.findViewById(R.id.viewpager).findViewById(R.id.day);
            return total != null && "9".equals(total.getText().toString());
        });
        visits.mRightButton.performClick();
        // The detail gets both seeded days, giving one row per day.
        JiezhenDetailActivity detail = Robolectric.buildActivity(JiezhenDetailActivity.class, bothDays(shadowOf(visits).getNextStartedActivity())).setup().get();
        rule.idleUntil(() -> rowCount(detail.findViewById(R.id.tableView)) == 2);
    }
}
