/*
 * Robolectric test of the sales query screen. The screen is opened with a type and a date range,
 * and sales() reads the item table it fills back as one string. Each further range is typed in
 * with ReportAccountHomeTest.search and the string is compared again, ending with a range that has
 * no sales.
 */
package com.solrevik.doctor.activity.organization.form;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.baobiao.ReportAccountHomeTest;
import com.solrevik.doctor.activity.organization.baobiao.XiaoShouBaoSelectActivity;
import com.solrevik.doctor.data.doctor.table.Car;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 销售报表's 查询 (XiaoShouBaoSelectActivity): the sales of the picked days, per item. */
@RunWith(RobolectricTestRunner.class)
public class SaleQueryTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void organisation() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
    }

    /** The table's rows as name=quantity/income. */
    private static String sales(Activity query) {
        // The rows are read from the adapter's items rather than from row views, and each item is
        // cast to Car.
        ListView rows = ClinicFormListActivityTest.rows(query.findViewById(R.id.tableView));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Car item = (Car) rows.getAdapter().getItem(i);
            // Each item becomes name=money/money1, with money rounded to whole units, money1 shown
            // to two decimals and a trailing space. So 20 and 500 for 阿莫西林 give "阿莫西林=20/500.00 ",
            // and an empty table gives "".
            shown.append(String.format("%s=%.0f/%.2f ", item.getName(), item.getMoney(), item.getMoney1()));
        }
        return shown.toString();
    }

    @Test
    public void queryShowsTheSalesOfThePickedDays() {
        // 西药 opened with a range (as 销售报表's rows pass it): the 3rd's sales only
        Activity query = Robolectric.buildActivity(XiaoShouBaoSelectActivity.class, new Intent(app, XiaoShouBaoSelectActivity.class)
                .putExtra("type", 0).putExtra("start", "2026-12-01").putExtra("end", "2026-12-05")).setup().get();
        // The first answer must match, and rule.server().quiet(100) must also hold, before any
        // range is typed in.
        rule.idleUntil(() -> "阿莫西林=20/500.00 布洛芬=21/525.00 ".equals(sales(query)) && rule.server().quiet(100));
        String[][] picked = {{"2026-12-06", "2026-12-15", "阿莫西林=80/2000.00 布洛芬=80/2000.00 "}, {"2026-12-16", "2026-12-31", "阿莫西林=10/250.00 布洛芬=11/275.00 "},
                {"2026-12-20", "2026-12-31", ""}};
        for (String[] range : picked) {
            ReportAccountHomeTest.search(rule, query, query.getWindow().getDecorView(), range[0], range[1]);
            // The last range expects "", which is the empty table.
            rule.idleUntil(() -> range[2].equals(sales(query)));
        }
    }
}
