package com.zalsanor.healthapp;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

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

/** The doctor tool opened from the JS plugins: the drug guide tab lists the drug categories of the web service. */
@RunWith(RobolectricTestRunner.class)
public class DoctorToolActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void drugGuideListsTheCategories() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalsanor.healthapp.DoctorToolActivity")
                .putExtra("phone", "13800000001");
        DoctorToolActivity activity = Robolectric.buildActivity(DoctorToolActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.e_medication_helper_list);
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("心血管系统用药", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
    }

    @Test
    public void clinicalGuideTabListsTheDepartments() {
        DoctorToolActivity activity = Robolectric.buildActivity(DoctorToolActivity.class).setup().get();
        activity.findViewById(R.id.ll_knowledge_training).performClick();
        rule.idleUntil(() -> activity.findViewById(R.id._lv_clinical_guide_one) != null
                && ((ExpandableListView) activity.findViewById(R.id._lv_clinical_guide_one)).getExpandableListAdapter() != null);
        ExpandableListView departments = (ExpandableListView) activity.findViewById(R.id._lv_clinical_guide_one);
        assertEquals(2, departments.getExpandableListAdapter().getGroupCount());
        // 全部, the server's diseases, then 其他 last
        assertEquals(4, departments.getExpandableListAdapter().getChildrenCount(0));
    }
}
