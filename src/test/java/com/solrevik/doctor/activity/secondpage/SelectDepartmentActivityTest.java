/*
 * Tests two pickers that return their choice through setResult. In the area picker, dropDownMenu
 * holds the province, city and district lists, collected in layout order by a recursive walk. Each
 * pick reloads the institution list from the local server, and clicking an institution returns its
 * name and id. The department picker is PatientGroupManagerActivity opened with classtypeContent 5
 * and the institution id 2001; it returns the chosen department's name and id.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Institution picker (province, city, district, institution) and the department picker. */
@RunWith(RobolectricTestRunner.class)
public class SelectDepartmentActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * Collects every ListView under view, depth first in child order; the children of a ListView
     * that is found are not searched.
     */
    private static void listViews(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private void pick(ListView list) {
        // Each level loads in the background after the previous pick, so the wait is for its
        // adapter to have entries.
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // performItemClick with a freshly built row fires the list's OnItemClickListener, which
        // clicking the row view alone would not.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void areaThenInstitutionIsReturned() {
        SelectDepartmentActivity picker = Robolectric.buildActivity(SelectDepartmentActivity.class, new Intent()).setup().get();
        List<ListView> areas = new ArrayList<>();
        listViews(picker.findViewById(R.id.dropDownMenu), areas);
        ListView hospitals = (ListView) picker.findViewById(R.id.baidu_address_listview);
        pick(areas.get(0));
        // 省、市、区各级都找到该地区的机构
        rule.idleUntil(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 2);
        // City and then district are picked, and the same two institutions are expected once the
        // district level loads.
        pick(areas.get(1));
        pick(areas.get(2));
        rule.idleUntil(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 2);
        // Institution rows handle their own click, so the row view is clicked here instead of
        // using performItemClick.
        hospitals.getAdapter().getView(0, null, hospitals).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("测试机构", result.getStringExtra("HospitalTagContent"));
        assertEquals(2001, result.getLongExtra("HospitalIDTagContent", -1));
    }

    @Test
    public void departmentOfTheInstitutionIsReturned() {
        AppConfig.userId = 1001;
        // patientid carries 2001, the institution id the area picker returns.
        Intent intent = new Intent().putExtra("classtypeContent", 5).putExtra("patientid", 2001);
        PatientGroupManagerActivity picker = Robolectric.buildActivity(PatientGroupManagerActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.patient_listview);
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The second row is chosen; the department rows handle their own click, like the
        // institution rows.
        list.getAdapter().getView(1, null, list).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("内科", result.getStringExtra("content_result"));
        assertEquals(5102, result.getLongExtra("key_result", -1));
    }
}
