/*
 * Opens the drug list of category 21 in Medication3Activity and one drug's detail in
 * MedicationInfoActivity, waiting on the local server's answers. openCategory is shared by both
 * tests. The first test builds the detail intent by hand with Drug_Id 301. The second taps the
 * first drug, so the detail starts from the list's own intent. The detail rows are maps whose
 * subhead holds the decoded text.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The medication screens: a category's drugs, then one drug with its Base64 text decoded. */
@RunWith(RobolectricTestRunner.class)
public class MedicationInfoActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * Rows are maps, and subhead is the text column of a detail row, read as a String.
     */
    private static String subhead(ListView list, int row) {
        return (String) ((Map<?, ?>) list.getAdapter().getItem(row)).get("subhead");
    }

    /**
     * Opens the category with the same parentId and title extras the category list passes, then
     * waits for its two drugs.
     */
    private ListView openCategory() {
        Intent category = new Intent(RuntimeEnvironment.getApplication(), Medication3Activity.class)
                .putExtra("parentId", "21").putExtra("title", "钙通道阻滞剂");
        Medication3Activity drugs = Robolectric.buildActivity(Medication3Activity.class, category).setup().get();
        ListView drugList = (ListView) drugs.findViewById(R.id.e_helper_list1);
        rule.idleUntil(() -> drugList.getAdapter() != null && drugList.getAdapter().getCount() == 2);
        return drugList;
    }

    @Test
    public void categoryListsItsDrugsAndADrugShowsItsText() {
        openCategory();

        Intent drug = new Intent(RuntimeEnvironment.getApplication(), MedicationInfoActivity.class).putExtra("Drug_Id", "301");
        MedicationInfoActivity info = Robolectric.buildActivity(MedicationInfoActivity.class, drug).setup().get();
        ListView text = (ListView) info.findViewById(R.id.e_helper_list2);
        // Drug 301 is expected to yield six sections of detail text.
        rule.idleUntil(() -> text.getAdapter() != null && text.getAdapter().getCount() == 6);
        // Row 0 only has to contain the name, while rows 1 and 3 must match exactly.
        assertTrue(subhead(text, 0).contains("硝苯地平片"));
        assertEquals("硝苯地平", subhead(text, 1));
        assertEquals("口服，一次10mg，一日3次", subhead(text, 3));
    }

    @Test
    public void aDrugOpenedFromItsCategoryShowsItsNameAsTitle() {
        ListView drugList = openCategory();
        drugList.performItemClick(null, 0, 0);
        // The list's context is the Medication3Activity, whose shadow records the detail intent it
        // started.
        Intent drug = shadowOf((Activity) drugList.getContext()).getNextStartedActivity();
        MedicationInfoActivity info = Robolectric.buildActivity(MedicationInfoActivity.class, drug).setup().get();
        // The title must be the tapped row's drug name, carried in the intent the list started.
        assertEquals("硝苯地平片", ((TextView) info.findViewById(R.id.e_tv_drug_title)).getText().toString());
    }
}
