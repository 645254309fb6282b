/*
 * Tests the recipient picker for a free message. openPicker logs in with a HOS_ID, clears the
 * session's current group and waits until the all-patients title shows a count of one. One test
 * selects everyone with the picker's image control; the other opens the search screen afterwards,
 * picks the patient found by name and follows finish to FreeMessageSendActivity, whose text extra
 * carries the chosen patient's id.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.message.FreeMessageSendActivity;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the recipients of a free message, as the message page opens the picker: the clinic's patients, select all. */
@RunWith(RobolectricTestRunner.class)
public class FreeMessageSelectPatientActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * currentGroup is a static field, so it is reset here to keep a choice from another test out
     * of this picker.
     */
    private FreeMessageSelectPatientActivity openPicker() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
        UserSession.currentGroup = null;
        FreeMessageSelectPatientActivity select = Robolectric.buildActivity(FreeMessageSelectPatientActivity.class).setup().get();
        rule.idleUntil(() -> "全部患者(1)".equals(((TextView) select.findViewById(R.id.all_title)).getText().toString()));
        return select;
    }

    @Test
    public void allOfTheClinicsPatientsCanBeSelected() {
        FreeMessageSelectPatientActivity select = openPicker();
        assertEquals(1, ((XRecyclerView) select.findViewById(R.id.XRecyclerView)).getAdapter().getItemCount());
        // image is the picker's select-all control; with one patient the count becomes 1.
        select.image.performClick();
        assertEquals("1", ((TextView) select.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void aPatientFoundBySearchGetsTheMessage() {
        // Nothing in the tree starts the search; like SearchViewActivity it takes no extras and
        // searches the patients the picker loaded into the session.
        openPicker();
        FreeSearchViewActivity search = Robolectric.buildActivity(FreeSearchViewActivity.class).setup().get();
        // The query box sits inside the floating search view, so its EditText is found by walking
        // the view tree.
        EditText query = editText(search.findViewById(R.id.floating_search_view));
        query.setText("何");
        // Sending the search editor action is what runs the search; setting the text alone does
        // not.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        XRecyclerView results = search.findViewById(R.id.XRecyclerView);
        rule.idleUntil(() -> results.getAdapter().getItemCount() == 1);
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        // Only children holding a name view are patient rows; the list's other children are
        // skipped.
        for (int i = 0; i < results.getChildCount(); i++) {
            if (results.getChildAt(i).findViewById(R.id.name) != null) {
                results.getChildAt(i).performClick();
            }
        }
        assertEquals("1", ((TextView) search.findViewById(R.id.number)).getText().toString());
        search.findViewById(R.id.finish).performClick();
        Intent send = shadowOf(search).getNextStartedActivity();
        assertEquals(FreeMessageSendActivity.class.getName(), send.getComponent().getClassName());
        // The chosen patient's id, 84, reaches the send screen as its text extra.
        assertEquals("84", send.getStringExtra("text"));
    }

    /**
     * Depth-first: returns view if it is an EditText, else the first found among its children, or
     * null; the loop stops at once for a view that is not a group.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
