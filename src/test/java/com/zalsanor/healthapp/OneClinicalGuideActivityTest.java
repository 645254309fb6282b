/*
 * Builds the clinical guide home against the local server and checks its department tree once the
 * adapter is set: two groups, with three children under the first.
 */
package com.zalsanor.healthapp;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The clinical guide home lists the departments with their diseases from the JSON page. */
@RunWith(RobolectricTestRunner.class)
public class OneClinicalGuideActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void listsDepartmentsAndDiseases() {
        OneClinicalGuideActivity activity = Robolectric.buildActivity(OneClinicalGuideActivity.class).setup().get();
        ExpandableListView tree = activity.findViewById(R.id._lv_clinical_guide_one);
        // The adapter is set only after the JSON page answers, so the test waits for it before
        // counting.
        rule.idleUntil(() -> tree.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // Three children here, where the doctor tool's tab lists four for its first department.
        assertEquals(3, adapter.getChildrenCount(0));
    }
}
