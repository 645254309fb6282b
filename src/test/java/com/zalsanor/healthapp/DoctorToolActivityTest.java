/*
 * Exercises the doctor tool against the local server: the drug category drill-down through
 * MedicationActivity to Medication3Activity, drug search leading to MedicationInfoActivity, and
 * the clinical guide tab's department tree and search leading to ClinicalGuideActivity. Each test
 * builds a fresh activity, waits until the server-fed adapters are set, then clicks rows and reads
 * the next started intent's extras without launching it. getNextStartedActivity consumes each
 * intent, so every call sees only what the latest click started.
 */
package com.zalsanor.healthapp;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import static org.robolectric.Shadows.shadowOf;

/** The doctor tool opened from the JS plugins: drug categories down to a category's drugs, drug search, and the clinical guide tree. */
@RunWith(RobolectricTestRunner.class)
public class DoctorToolActivityTest {
    /**
     * Serves the categories, drugs and guides that every test waits for.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void drugGuideListsTheCategories() {
        // Targets the activity by class name with a phone extra; the other tests build it with no
        // extras at all.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalsanor.healthapp.DoctorToolActivity")
                .putExtra("phone", "13800000001");
        DoctorToolActivity activity = Robolectric.buildActivity(DoctorToolActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.e_medication_helper_list);
        // The list is filled from a server answer, so the test waits for both a set adapter and
        // the expected two categories.
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("心血管系统用药", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));

        // Clicks the view the adapter returns for row 0, where this list handles taps; the
        // sub-list below takes performItemClick instead.
        list.getAdapter().getView(0, null, list).performClick();
        Intent sub = shadowOf(activity).getNextStartedActivity();
        // 11 is the first category's id; the same intent then builds MedicationActivity to
        // continue the drill-down.
        assertEquals("11", sub.getStringExtra("parentId"));
        MedicationActivity subActivity = Robolectric.buildActivity(MedicationActivity.class, sub).setup().get();
        ListView subList = (ListView) subActivity.findViewById(R.id.e_helper_list1);
        rule.idleUntil(() -> subList.getAdapter() != null && subList.getAdapter().getCount() == 1);
        // The one child category opens Medication3Activity with its own id 21 and its name as the
        // title.
        subList.performItemClick(null, 0, 0);
        Intent drugs = shadowOf(subActivity).getNextStartedActivity();
        assertEquals(Medication3Activity.class.getName(), drugs.getComponent().getClassName());
        assertEquals("21", drugs.getStringExtra("parentId"));
        assertEquals("钙通道阻滞剂", drugs.getStringExtra("title"));
    }

    @Test
    public void drugSearchListsTheDrugByName() {
        // Built with no intent extras, so this search runs without a phone.
        DoctorToolActivity activity = Robolectric.buildActivity(DoctorToolActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.e_medication_helper_list);
        rule.idleUntil(() -> list.getAdapter() != null);
        EditText search = (EditText) activity.findViewById(R.id.txt_searchword);
        // A partial name; the IME search action submits it, and the list is replaced by the single
        // matching drug, whose row opens Drug_Id 301.
        search.setText("硝苯");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rule.idleUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        Intent drug = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicationInfoActivity.class.getName(), drug.getComponent().getClassName());
        assertEquals("301", drug.getStringExtra("Drug_Id"));
    }

    @Test
    public void clinicalGuideTabListsTheDepartments() {
        DoctorToolActivity activity = Robolectric.buildActivity(DoctorToolActivity.class).setup().get();
        // The clinical guide views are looked up only after the tab is tapped, and the null checks
        // cover the time before they exist.
        activity.findViewById(R.id.ll_knowledge_training).performClick();
        rule.idleUntil(() -> activity.findViewById(R.id._lv_clinical_guide_one) != null
                && ((ExpandableListView) activity.findViewById(R.id._lv_clinical_guide_one)).getExpandableListAdapter() != null);
        ExpandableListView departments = (ExpandableListView) activity.findViewById(R.id._lv_clinical_guide_one);
        assertEquals(2, departments.getExpandableListAdapter().getGroupCount());
        // 全部, the server's diseases, then 其他 last
        assertEquals(4, departments.getExpandableListAdapter().getChildrenCount(0));
        // With 全部 first, child 1 is the first disease the server lists, here under the second
        // department; it opens guides of type 1 for idname 201.
        departments.getExpandableListAdapter().getChildView(1, 1, false, null, departments).performClick();
        Intent guides = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClinicalGuideActivity.class.getName(), guides.getComponent().getClassName());
        assertEquals(1, guides.getIntExtra("type", 0));
        assertEquals("201", guides.getStringExtra("idname"));
    }

    @Test
    public void clinicalGuideSearchFindsTheGuidesByTitleOrDiseaseName() {
        DoctorToolActivity activity = Robolectric.buildActivity(DoctorToolActivity.class).setup().get();
        activity.findViewById(R.id.ll_knowledge_training).performClick();
        rule.idleUntil(() -> activity.findViewById(R.id._et_clinical_guide_search) != null);
        EditText search = (EditText) activity.findViewById(R.id._et_clinical_guide_search);
        ListView guides = (ListView) activity.findViewById(R.id._lv_clinical_guide);
        // 冠心病 is the disease of a guide whose title does not name it
        search.setText("冠心病");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rule.idleUntil(() -> guides.getAdapter() != null && guides.getAdapter().getCount() == 1);
        guides.performItemClick(null, 0, 0);
        // The single match was found through its disease rather than its title, and it opens guide
        // 503.
        assertEquals("503", shadowOf(activity).getNextStartedActivity().getStringExtra("detial_id"));
        search.setText("2型");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Row 0 may still hold the previous result when polling starts, so each poll clicks it and
        // stops only once the started intent carries 502; the count is checked afterwards.
        rule.idleUntil(() -> {
            guides.performItemClick(null, 0, 0);
            Intent guide = shadowOf(activity).getNextStartedActivity();
            return guide != null && "502".equals(guide.getStringExtra("detial_id"));
        });
        assertEquals(1, guides.getAdapter().getCount());
    }
}
