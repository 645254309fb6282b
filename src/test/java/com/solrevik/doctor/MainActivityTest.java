/*
 * Robolectric tests of MainActivity for three kinds of account, with a local server that
 * LocalServerRule starts for each test. The @Before stores a current user and token in preferences
 * before any activity is built. shownIn and tab find the visible fragment, click a bottom tab, and
 * run the main looper until the expected fragment class shows. Tests that need a server answer
 * wait with idleUntil, which fails after 10 s, instead of asserting right after setup.
 */
package com.solrevik.doctor;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.fragment.FragmentClinit;
import com.solrevik.doctor.fragment.FragmentMe;
import com.solrevik.doctor.fragment.FragmentMessage;
import com.solrevik.doctor.fragment.FragmentTemp;
import com.solrevik.doctor.fragment.FragmentWork;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's tabs for a logged-in doctor (the workbench's figures each with its label), an organisation and a report-only account. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        // Written before each test builds its activity, so the activity starts with this user and
        // token. Account flags that tests add later are stored the same way, also before the
        // build.
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    /**
     * Returns the first visible fragment in the manager's list, or null while none is visible yet.
     * A null makes the isInstance check in tab false, so idleUntil keeps polling instead of
     * failing early.
     */
    private Fragment shownIn(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    /**
     * The fragment switch may only finish on a later looper pass, so the check waits, for at most
     * 10 s, rather than testing right after the click.
     */
    private void tab(MainActivity main, int id, Class<?> fragment) {
        main.findViewById(id).performClick();
        rule.idleUntil(() -> fragment.isInstance(shownIn(main)));
    }

    @Test
    public void doctorTabsSwitchTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rule.idleUntil(() -> shownIn(main) instanceof FragmentWork);
        // A doctor account starts with the clinic tab hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tab_clinit).getVisibility());
        tab(main, R.id.tab_message, FragmentMessage.class);
        tab(main, R.id.tab_me, FragmentMe.class);
        tab(main, R.id.tab_work, FragmentWork.class);
    }

    @Test
    public void workbenchFiguresStandWithTheirLabels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fourth figure is "120.00" only once the server's answer has been applied. The null
        // check covers the moment before the workbench layout exists.
        rule.idleUntil(() -> main.findViewById(R.id.textview4) != null && "120.00".contentEquals(((TextView) main.findViewById(R.id.textview4)).getText()));
        String[] labels = {"今日订单", "今日咨询", "今日粉丝", "今日收入"};
        int[] figures = {R.id.textview1, R.id.textview2, R.id.textview3, R.id.textview4};
        for (int i = 0; i < figures.length; i++) {
            // Each figure's label is the second child (index 1) of the figure's parent. For
            // example, textview1's parent must hold "今日订单" at index 1, so a reordered column fails
            // here.
            ViewGroup column = (ViewGroup) main.findViewById(figures[i]).getParent();
            assertEquals(labels[i], ((TextView) column.getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void organisationShowsItsOwnTabs() {
        // This flag uses a raw key string rather than PrefKeys. Both flags must be set before the
        // build.
        PrefUtil.putBoolean(app, "CURRENT_ACCOUNT_DOCTOR", false);
        PrefUtil.putBoolean(app, PrefKeys.IS_ADMIN, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.tab_me).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_find).getVisibility());
        // There is no wait before this click: the tab visibilities above are already fixed after
        // setup().
        tab(main, R.id.tab_clinit, FragmentClinit.class);
    }

    @Test
    public void reportAccountShowsOnlyTheReports() {
        PrefUtil.put(app, PrefKeys.isBaobiao, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rule.idleUntil(() -> shownIn(main) instanceof FragmentTemp);
        // The bottom bar may be INVISIBLE or GONE; both pass.
        assertTrue(main.findViewById(R.id.ll_bottom_root).getVisibility() != View.VISIBLE);
    }
}
