package com.solrevik.doctor.activity.organization.baobiao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

    public static List<String> texts(View view, int id, List<String> into) {
        if (view.getId() == id && view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), id, into);
        }
        return into;
    }

    private Activity shows(Class<? extends Activity> screen, int id, String value) {
        Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        View root = activity.getWindow().getDecorView();
        rule.idleUntil(() -> texts(root, id, new ArrayList<>()).contains(value));
        assertEquals("测试机构", ((TextView) activity.findViewById(R.id.selected_stand_title)).getText().toString());
        return activity;
    }

    private static View tile(View view, String name) {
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
        rule.idleUntil(() -> (business[0] = tile(root, "经营报表")) != null && business[0].getHeight() > 0);
        assertTrue(business[0].getHeight() < root.getHeight() / 2);
        business[0].performClick();
        assertEquals(JingyingOnewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tile(root, "医生报表").performClick();
        assertEquals(BaoDoctorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Views with this id that are visible up to the given root. */
    private static int shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return 0;
        int count = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += shown(((ViewGroup) view).getChildAt(i), id);
        }
        return count;
    }

    @Test
    public void dateBarWithItsSearchShowsOnTheCustomTabOnly() {
        for (Class<? extends Activity> screen : Arrays.asList(JingyingOnewActivity.class, XiaoShouActivity.class)) {
            Activity report = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
            View pager = report.findViewById(R.id.vPager);
            rule.idleUntil(() -> !texts(pager, R.id.searchbutton, new ArrayList<>()).isEmpty());
            assertEquals(0, shown(pager, R.id.searchbutton) + shown(pager, R.id.ksdasdas));
            report.findViewById(R.id.text4).performClick();
            rule.idleUntil(() -> shown(pager, R.id.searchbutton) == 1 && shown(pager, R.id.ksdasdas) == 1);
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
        Activity report = shows(BaoDoctorActivity.class, R.id.kk1, "3");
        report.findViewById(R.id.text3).performClick();
        rule.idleUntil(() -> texts(report.getWindow().getDecorView(), R.id.kk2, new ArrayList<>()).contains("200"));
    }
}
