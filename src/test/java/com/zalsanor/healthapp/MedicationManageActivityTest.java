/*
 * Opens MedicationManageActivity and waits for its server-fed category list. One test checks the
 * two top-level categories. The other checks that a search with no match leaves the search box
 * focusable again. Both share open() as setup.
 */
package com.zalsanor.healthapp;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The medication helper opens on the top-level drug categories from the web service. */
@RunWith(RobolectricTestRunner.class)
public class MedicationManageActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    private MedicationManageActivity open() {
        MedicationManageActivity activity = Robolectric.buildActivity(MedicationManageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.e_medication_helper_list);
        // Only the adapter is waited on; each caller checks the count or searches once it is set.
        rule.idleUntil(() -> list.getAdapter() != null);
        return activity;
    }

    @Test
    public void listsTopLevelCategories() {
        ListView list = open().findViewById(R.id.e_medication_helper_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("心血管系统用药", ((Map<?, ?>) adapter.getItem(0)).get("title"));
    }

    @Test
    public void aSearchThatFindsNoDrugLetsTheBoxBeTypedInAgain() {
        EditText box = open().findViewById(R.id.txt_searchword);
        // A name with no matching drug, submitted through the IME search action.
        box.setText("无此药");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty search answer arrives asynchronously, so isFocusable is polled until it turns
        // true.
        rule.idleUntil(box::isFocusable);
    }
}
