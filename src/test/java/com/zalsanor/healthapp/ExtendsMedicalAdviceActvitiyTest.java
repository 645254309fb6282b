/*
 * Checks the extended medical advice activity's local tab switching, with no server rule involved.
 * On setup, the prescription fragment's expandable list shows three groups. Tapping the disease
 * bar hides the prescription fragment, shows DiseaseManageFragment and swaps which colour marker
 * is visible, and the back arrow finishes the activity. Nothing is fetched, so every assertion
 * runs straight after setup.
 */
package com.zalsanor.healthapp;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.fragment.DiseaseManageFragment;
import com.zalsanor.healthapp.fragment.MyPrescriptionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The extended medical advice screen: the prescription tab first, the other tabs on their bars. */
@RunWith(RobolectricTestRunner.class)
public class ExtendsMedicalAdviceActvitiyTest {

    @Test
    public void prescriptionShowsItsThreeGroups() {
        ExtendsMedicalAdviceActvitiy activity = Robolectric.buildActivity(ExtendsMedicalAdviceActvitiy.class).setup().get();
        // The prescription list can be found right after setup, because that tab is built and
        // shown first.
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id._elv_my_prescription);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        // Group and child views are asked of the adapter directly, so no group needs expanding;
        // both are expected to be plain TextViews.
        assertEquals("检查", ((TextView) adapter.getGroupView(1, false, null, list)).getText().toString());
        assertTrue(((TextView) adapter.getChildView(1, 0, true, null, list)).getText().toString().startsWith("2.BBB"));
    }

    @Test
    public void diseaseBarShowsItsTab() {
        ExtendsMedicalAdviceActvitiy activity = Robolectric.buildActivity(ExtendsMedicalAdviceActvitiy.class).setup().get();
        activity.findViewById(R.id._ll_disease_manage).performClick();
        // Fragment transactions from the click are queued; executing them first makes the hidden
        // flags current.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = null;
        // The last fragment that is not hidden is taken as the shown one, and the prescription
        // fragment must be hidden rather than removed.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) shown = f;
            if (f instanceof MyPrescriptionFragment) assertTrue(f.isHidden());
        }
        assertTrue(shown instanceof DiseaseManageFragment);
        // The markers swap: the second becomes visible and the first is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id._tv_color_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id._tv_color_1).getVisibility());
    }

    @Test
    public void backArrowClosesTheScreen() {
        ExtendsMedicalAdviceActvitiy activity = Robolectric.buildActivity(ExtendsMedicalAdviceActvitiy.class).setup().get();
        // isFinishing turns true once finish() has been called, which is the only effect of the
        // back arrow observed here.
        activity.findViewById(R.id._iv_extend_medical_advice_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
