/*
 * Opens each clinic report detail screen directly with the extras its report screen would pass,
 * and checks that its table fills from the local server. fillsTable builds the screen and waits
 * for a nonempty ListView and a quiet server, so later checks see the final rows. The drug sales
 * tests then read header and row cells side by side and tap headers to check that rows are sorted.
 */
package com.solrevik.doctor.activity.organization.form;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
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

import static org.junit.Assert.assertEquals;

/** The clinic reports' detail tables, opened with the extras their report screens pass. */
@RunWith(RobolectricTestRunner.class)
public class ClinicReportDetailsTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The same organisation user as in ClinicFormListActivityTest, stored before any screen is
     * built.
     */
    @Before
    public void organisation() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
    }

    private Activity fillsTable(Class<? extends Activity> screen, Intent extras) {
        // A copy of the extras is aimed at screen, so callers can pass a bare Intent holding only
        // extras.
        Activity activity = Robolectric.buildActivity(screen, new Intent(extras).setClass(app, screen)).setup().get();
        rule.idleUntil(() -> {
            ListView rows = ClinicFormListActivityTest.rows(activity.getWindow().getDecorView());
            // and every load it set off answered (the drug table loads twice as it opens)
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 0 && rule.server().quiet(100);
        });
        return activity;
    }

    /**
     * A type string plus the fixed range 2026-12-01 to 2026-12-16, wide enough to cover the seeded
     * days.
     */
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
        // These screens get type as an int, not as the string that range puts in.
        fillsTable(XiaoShouBaoSelectActivity.class, new Intent().putExtra("type", 2));
        fillsTable(XiaoShouyaoActivity.class, new Intent().putExtra("type", "西药").putExtra("id", "2001"));
        fillsTable(KucunyaoActivity.class, new Intent().putExtra("type", 1));
    }

    @Test
    public void drugSalesHeaderNamesWhatEachColumnHolds() {
        Activity sales = fillsTable(XiaoShouyaoActivity.class, new Intent().putExtra("type", "西药").putExtra("id", "2001"));
        ViewGroup table = sales.findViewById(R.id.tableView);
        ListView rows = ClinicFormListActivityTest.rows(table);
        // Column i of the header pairs with cell i of the first row; getView with a null
        // convertView builds a fresh row from the adapter's current data.
        ViewGroup header = (ViewGroup) table.getChildAt(0), first = (ViewGroup) rows.getAdapter().getView(0, null, rows);
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < header.getChildCount(); i++) {
            // Each pair is written as header=cell followed by a space, which is why the expected
            // string ends in a space.
            columns.append(((TextView) header.getChildAt(i)).getText()).append('=').append(((TextView) first.getChildAt(i)).getText()).append(' ');
        }
        // the seeded first drug: 阿莫西林, 10 boxes (盒) at 25.00, 250 in all
        assertEquals("排名=1 名称=阿莫西林 数量=10盒 单价=25 金额=250 ", columns.toString());
    }

    @Test
    public void drugSalesHeaderTapSortsByWhatItsColumnShows() {
        Activity sales = fillsTable(XiaoShouyaoActivity.class, new Intent().putExtra("type", "西药").putExtra("id", "2001"));
        ViewGroup table = sales.findViewById(R.id.tableView), header = (ViewGroup) table.getChildAt(0);
        ListView rows = ClinicFormListActivityTest.rows(table);
        // 中成药 from the drop-down: 连花清瘟胶囊 8盒 at 30 (240), 板蓝根颗粒 12袋 at 15 (180)
        sales.findViewById(R.id.layout).performClick();
        RecyclerView types = sales.findViewById(R.id.recyclerView);
        rule.idleUntil(() -> types.findViewHolderForAdapterPosition(1) != null);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Waiting for this first name makes sure the new type's rows have replaced the 西药 rows
        // before any sorting.
        rule.idleUntil(() -> "连花清瘟胶囊".equals(cell(rows, 0, 1)));
        StringBuilder sorted = new StringBuilder();
        // Columns 3, 2 and 4 are tapped in turn, recording the header and every row's cell after
        // each tap. For 数量 the result 8盒 before 12袋 shows the order follows the number, since by
        // text 12袋 would come first.
        for (int column : new int[]{3, 2, 4}) {
            header.getChildAt(column).performClick();
            sorted.append(((TextView) header.getChildAt(column)).getText()).append(':');
            for (int row = 0; row < rows.getAdapter().getCount(); row++) sorted.append(' ').append(cell(rows, row, column));
            sorted.append("; ");
        }
        // each tap orders the rows by what its column shows, so the first row changes each time
        assertEquals("单价: 15 30; 数量: 8盒 12袋; 金额: 180 240; ", sorted.toString());
    }

    /**
     * Builds the row's view anew on each call, so the cell reflects the adapter's order at that
     * moment.
     */
    private static CharSequence cell(ListView rows, int row, int column) {
        return ((TextView) ((ViewGroup) rows.getAdapter().getView(row, null, rows)).getChildAt(column)).getText();
    }
}
