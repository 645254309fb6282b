/*
 * Opens the income page three ways against the local server rule: through the Me tab as a doctor,
 * directly with from 1 for the clinic's figures, and with from 2 before going on to the records
 * page. The from extra picks whose figures are loaded. Each test waits for a known figure or row
 * count before asserting, and further screens are built from the intents the previous screen
 * recorded.
 */
package com.solrevik.doctor.activity.doctor;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Income page from the Me tab (doctor) and as the clinic's workbench opens it (from 1), and its records page. */
@RunWith(RobolectricTestRunner.class)
public class MoneyActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        // User 1001 and a token are stored before each test, so the screens load that user's data.
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The income page and the records page both hold their rows in an XRecyclerView with the same
     * id, so this helper reads the count of either one.
     */
    private static int rows(android.app.Activity activity) {
        return ((XRecyclerView) activity.findViewById(R.id.lv_mycount)).getAdapter().getItemCount();
    }

    @Test
    public void doctorIncomeOpensFromTheMeTabWithItsChart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // The department text appearing shows that the Me tab's data has loaded, so the income
        // entry is tapped on a filled tab.
        rule.idleUntil(() -> "全科".equals(text(main, R.id.fdsfsdfdsf)));
        main.findViewById(R.id.moneylayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoneyActivity.class.getName(), intent.getComponent().getClassName());

        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class, intent).setup().get();
        // Waiting for the total shows the income reply has been applied. The available figure, the
        // rows and the chart are then checked against it.
        rule.idleUntil(() -> "100.00".equals(text(money, R.id.fdsfsdfsdfsdfsdfdfs)));
        assertEquals("80.00", text(money, R.id.dsadasdsadasd));
        assertEquals(2, rows(money));
        assertEquals(View.VISIBLE, money.findViewById(R.id.chart1).getVisibility());

        money.findViewById(R.id.tixianlayout).performClick();
        Intent tixian = shadowOf(money).getNextStartedActivity();
        assertEquals(TixianMoneyActivity.class.getName(), tixian.getComponent().getClassName());
        // The withdrawal form is handed the available 80.00, not the 100.00 total, together with
        // from 2.
        assertEquals("80.00", tixian.getStringExtra("money"));
        assertEquals(2, tixian.getIntExtra("from", 0));
    }

    @Test
    public void clinicIncomeReadsTheInstitutionsFigures() {
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class,
                new Intent(app, MoneyActivity.class).putExtra("from", 1)).setup().get();
        // With from 1 the page shows the institution's figures, 2000.00 and 9000.00, in views the
        // doctor's test does not check, and a single row.
        rule.idleUntil(() -> "2000.00".equals(text(money, R.id.fdsfsdfsdfsdfsdfdfs)));
        assertEquals("9000.00", text(money, R.id.dadwdwdwd));
        assertEquals(1, rows(money));
    }

    @Test
    public void recordsOpenFromTheIncomePageAndFilterByType() {
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class,
                new Intent(app, MoneyActivity.class).putExtra("from", 2)).setup().get();
        rule.idleUntil(() -> rows(money) == 2);
        money.findViewById(R.id.save_button).performClick();
        Intent intent = shadowOf(money).getNextStartedActivity();
        MoneyRecodeActivity records = Robolectric.buildActivity(MoneyRecodeActivity.class, intent).setup().get();
        rule.idleUntil(() -> rows(records) == 2);

        records.findViewById(R.id.layout_title).performClick();
        View income = new View(records);
        income.setId(R.id.enterlesson1);
        // onClick is called directly with a new view that carries only the id, so the page chooses
        // its branch by that id alone. The chosen type leaves 1 of the 2 records.
        records.onClick(income);
        rule.idleUntil(() -> rows(records) == 1);
    }
}
