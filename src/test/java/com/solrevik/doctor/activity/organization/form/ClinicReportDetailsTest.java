package com.solrevik.doctor.activity.organization.form;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.activity.organization.baobiao.KucunyaoActivity;
import com.solrevik.doctor.activity.organization.baobiao.XiaoShouBaoSelectActivity;
import com.solrevik.doctor.activity.organization.baobiao.XiaoShouyaoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clinic reports' detail tables, opened with the extras their report screens pass. */
@RunWith(RobolectricTestRunner.class)
public class ClinicReportDetailsTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void organisation() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
    }

    private void fillsTable(Class<? extends Activity> screen, Intent extras) {
        Activity activity = Robolectric.buildActivity(screen, new Intent(extras).setClass(app, screen)).setup().get();
        rule.idleUntil(() -> {
            ListView rows = ClinicFormListActivityTest.rows(activity.getWindow().getDecorView());
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 0;
        });
    }

    private static Intent range(String type) {
        return new Intent().putExtra("type", type).putExtra("start", "2026-12-01").putExtra("end", "2026-12-16");
    }

    @Test
    public void appointmentAndVisitDetailsFillTheirTables() {
        fillsTable(ClitBizuDetailActivity.class, range("0"));
        fillsTable(ClitBizsssuDetailActivity.class, range("0"));
    }

    @Test
    public void workloadDetailFillsItsTable() {
        fillsTable(ClinitGongzuoDetailActivity.class, range("0"));
    }

    @Test
    public void salesAndStockDetailsFillTheirTables() {
        fillsTable(XiaoShouBaoSelectActivity.class, new Intent().putExtra("type", 2));
        fillsTable(XiaoShouyaoActivity.class, new Intent().putExtra("type", "西药").putExtra("id", "2001"));
        fillsTable(KucunyaoActivity.class, new Intent().putExtra("type", 1));
    }
}
