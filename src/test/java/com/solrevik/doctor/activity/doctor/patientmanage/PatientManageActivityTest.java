/*
 * Tests patient management and the screens it leads to against the local server. open builds
 * PatientManageActivity in a mode set by the user_manage_status extra and waits for a row count;
 * row lays a list out at a fixed size and returns an item view; markStar reads a patient's
 * markStar from the doctorPatients records. Screens are reached either by the Intent a click
 * starts or from a hand-made Intent where only the page matters. Starring, unstarring and fan
 * removal are checked on screen and in the records.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Patient management as the workbench opens it (patients 0, fans 1, clients 2): list, info with star, starred and tagged patients, visits. */
@RunWith(RobolectricTestRunner.class)
public class PatientManageActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test runs as user 1001 with a token.
     */
    @Before
    public void loggedIn() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    /**
     * status selects the mode, 0 patients, 1 fans, 2 clients; rows is the count the list must
     * reach before the activity is returned.
     */
    private PatientManageActivity open(int status, int rows) {
        PatientManageActivity manage = Robolectric.buildActivity(PatientManageActivity.class,
                new Intent(app, PatientManageActivity.class).putExtra("user_manage_status", status)).setup().get();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        rule.idleUntil(() -> list.getAdapter().getItemCount() == rows);
        return manage;
    }

    /**
     * position is used as the adapter position directly, with no offset for a header.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes the first doctorPatients record with this patId, and get() throws if there is none;
     * starred reads as 1 and unstarred as 0.
     */
    private String markStar(String patId) {
        return rule.server().records("doctorPatients").stream().filter(p -> patId.equals(p.get("patId").getAsString()))
                .findFirst().get().get("markStar").getAsString();
    }

    @Test
    public void eachModeListsItsOwnPeople() {
        // Patients, fans and clients give two, one and one rows, so each mode loads a list of its
        // own.
        open(0, 2);
        open(1, 1);
        open(2, 1);
    }

    @Test
    public void patientInfoStarsAndUnstars() {
        PatientManageActivity manage = open(0, 2);
        // Row 1 is patient 82, whose id travels as the common_model extra.
        row(manage.findViewById(R.id.recyclerView), 1).performClick();
        Intent intent = shadowOf(manage).getNextStartedActivity();
        assertEquals(PatientInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("82", intent.getStringExtra("common_model"));

        PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class, intent).setup().get();
        rule.idleUntil(() -> "林患者".equals(((TextView) info.findViewById(R.id.name)).getText().toString()));
        // The source field shows how the patient came to the doctor, in brackets.
        assertEquals("(扫码关注)", ((TextView) info.findViewById(R.id.source)).getText().toString());
        // the remark and tag entry shows words to tap, and opens the patient's remark
        java.util.ArrayList<View> entry = new java.util.ArrayList<>();
        info.getWindow().getDecorView().findViewsWithText(entry, "备注和标签", View.FIND_VIEWS_WITH_TEXT);
        // The first view carrying that text is clicked, whatever widget it is, and it must pass
        // the same patient id on.
        entry.get(0).performClick();
        assertEquals("82", shadowOf(info).getNextStartedActivity().getStringExtra("common_model"));
        info.findViewById(R.id.star_tv).performClick();
        // The toast appears once the server accepts the star, after which the record must read 1.
        rule.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", markStar("82"));
    }

    @Test
    public void aPatientWhoseDetailDidNotComeOpensNothing() {
        // Patient 99's page is opened directly, with the detail not coming back from the server.
        PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class, new Intent(app, PatientInfoActivity.class)
                .putExtra("user_manage_status", 0).putExtra("common_model", "99")).setup().get();
        // Waits until the server's quiet check passes, so the page's own requests are over before
        // the clicks.
        rule.idleUntil(() -> rule.server().quiet(200));
        // Both the call button and the layout11 row are clicked; neither may start an activity
        // without a loaded patient.
        info.findViewById(R.id.call).performClick();
        info.findViewById(R.id.layout11).performClick();
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void clientIsStarredWithTheValueItSends() {
        PatientManageActivity manage = open(2, 1);
        row(manage.findViewById(R.id.recyclerView), 0).performClick();
        // Built from the Intent the client row started, so the page opens in client mode.
        PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        rule.idleUntil(() -> "何客户".equals(((TextView) info.findViewById(R.id.name)).getText().toString()));
        info.findViewById(R.id.star_tv).performClick();
        // A client is starred through the same star button; the record for patient 84 must end at
        // 1.
        rule.idleUntil(() -> "1".equals(markStar("84")));
    }

    @Test
    public void starredAndTaggedPatientsOpenFromTheList() {
        PatientManageActivity manage = open(0, 2);
        // The star title opens the starred patients; that list starts with one entry.
        manage.findViewById(R.id.star_title).performClick();
        Intent starIntent = shadowOf(manage).getNextStartedActivity();
        assertEquals(StarPatientActivity.class.getName(), starIntent.getComponent().getClassName());
        StarPatientActivity star = Robolectric.buildActivity(StarPatientActivity.class, starIntent).setup().get();
        RecyclerView starred = star.findViewById(R.id.recyclerView);
        // The adapter is checked for null first, since the list only gets one after loading.
        rule.idleUntil(() -> starred.getAdapter() != null && starred.getAdapter().getItemCount() == 1);
        View starredRow = row(starred, 0);
        assertEquals("陈患者", ((TextView) starredRow.findViewById(R.id.name)).getText().toString());
        // Unstarring asks for confirmation, and the conform button carries it out.
        starredRow.findViewById(R.id.stared).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        // Both the record dropping to 0 and the row leaving the list are awaited together.
        rule.idleUntil(() -> "0".equals(markStar("81")) && starred.getAdapter().getItemCount() == 0);

        manage.findViewById(R.id.tag_title).performClick();
        Intent tagIntent = shadowOf(manage).getNextStartedActivity();
        assertEquals(TagPatientActivity.class.getName(), tagIntent.getComponent().getClassName());
        TagPatientActivity tags = Robolectric.buildActivity(TagPatientActivity.class, tagIntent).setup().get();
        // One tag is expected for this doctor, checked by its name.
        rule.idleUntil(() -> tags.adapter.getItemCount() == 1);
        assertEquals("高血压", tags.adapter.getItem(0).getTagName());
    }

    /** Opens this patient's info page and waits until it shows the name. */
    private PatientInfoActivity patientInfo(String id, String name) {
        // Built from a hand-made Intent in mode 0, so no list has to load first.
        PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class, new Intent(app, PatientInfoActivity.class)
                .putExtra("user_manage_status", 0).putExtra("common_model", id)).setup().get();
        rule.idleUntil(() -> name.equals(((TextView) info.findViewById(R.id.name)).getText().toString()));
        return info;
    }

    @Test
    public void aStarredRowLeftAfterAnUnstarOpensItsOwnPatient() {
        PatientInfoActivity info = patientInfo("82", "林患者");
        // Starring 82 alongside the patient already starred gives two rows in the starred list.
        info.findViewById(R.id.star_tv).performClick();
        rule.idleUntil(() -> "1".equals(markStar("82")));
        StarPatientActivity star = Robolectric.buildActivity(StarPatientActivity.class,
                new Intent(app, StarPatientActivity.class).putExtra("user_manage_status", 0)).setup().get();
        RecyclerView starred = star.findViewById(R.id.recyclerView);
        rule.idleUntil(() -> starred.getAdapter() != null && starred.getAdapter().getItemCount() == 2);
        // Unstars row 0; the row left must then open patient 82, so clicks follow the data after
        // removal, not the old positions.
        row(starred, 0).findViewById(R.id.stared).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        rule.idleUntil(() -> starred.getAdapter().getItemCount() == 1);
        row(starred, 0).performClick();
        assertEquals("82", shadowOf(star).getNextStartedActivity().getStringExtra("common_model"));
    }

    @Test
    public void searchFindsAPatientByNameAndOpensTheInfo() {
        PatientManageActivity manage = open(0, 2);
        manage.findViewById(R.id.search_layout).performClick();
        Intent intent = shadowOf(manage).getNextStartedActivity();
        assertEquals(SearchViewActivity.class.getName(), intent.getComponent().getClassName());
        SearchViewActivity search = Robolectric.buildActivity(SearchViewActivity.class, intent).setup().get();
        // The query box sits inside the floating search view, so its EditText is found by walking
        // the tree.
        android.widget.EditText query = findEditText(search.findViewById(R.id.floating_search_view));
        query.setText("林");
        // The search runs on the editor action; the typed name must match exactly one patient, 82.
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.search_results_list);
        rule.idleUntil(() -> results.getAdapter().getItemCount() == 1);
        row(results, 0).performClick();
        Intent info = shadowOf(search).getNextStartedActivity();
        assertEquals(PatientInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("82", info.getStringExtra("common_model"));
    }

    /**
     * Depth-first: returns view if it is an EditText, else the first found among its children, or
     * null.
     */
    private static android.widget.EditText findEditText(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void visitRecordsOpenFromThePatientInfo() {
        PatientInfoActivity info = patientInfo("81", "陈患者");
        // itemlayout opens this patient's visit records.
        info.findViewById(R.id.itemlayout).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(PatientVisitActivity.class.getName(), intent.getComponent().getClassName());
        PatientVisitActivity visits = Robolectric.buildActivity(PatientVisitActivity.class, intent).setup().get();
        RecyclerView list = visits.findViewById(R.id.recyclerView);
        // Any positive count will do; the first visit is then opened.
        rule.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        Intent detail = shadowOf(visits).getNextStartedActivity();
        assertEquals(PatientVisitDetailActivity.class.getName(), detail.getComponent().getClassName());
        PatientVisitDetailActivity tabs = Robolectric.buildActivity(PatientVisitDetailActivity.class, detail).setup().get();
        android.support.design.widget.TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        assertEquals("电子病例", tabLayout.getTabAt(0).getText().toString());
        assertEquals("用药记录", tabLayout.getTabAt(1).getText().toString());
        // Every page fragment must show three rows, and there must be exactly two pages, matching
        // the two tabs.
        for (android.support.v4.app.Fragment page : tabs.getSupportFragmentManager().getFragments()) {
            assertEquals(3, ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
        assertEquals(2, tabs.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aFanIsRemovedFromTheFanList() {
        // Fan mode starts with one fan.
        PatientManageActivity manage = open(1, 1);
        row(manage.findViewById(R.id.recyclerView), 0).performClick();
        PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        rule.idleUntil(() -> "黄粉丝".equals(((TextView) info.findViewById(R.id.name)).getText().toString()));
        // In fan mode the save button removes the fan, after a confirmation.
        info.findViewById(R.id.save_button).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        rule.idleUntil(info::isFinishing);
        assertEquals("移除粉丝成功", ShadowToast.getTextOfLatestToast());
        // Removal keeps the patient's record but empties its fanOf field.
        assertEquals("", rule.server().records("doctorPatients").stream().filter(p -> "83".equals(p.get("patId").getAsString()))
                .findFirst().get().get("fanOf").getAsString());
    }
}
