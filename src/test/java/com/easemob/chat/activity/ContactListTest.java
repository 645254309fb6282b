/*
 * Robolectric test that logs in as member 1001, lets MainActivity start chat, creates a group
 * through Js, and then opens the contact page that toGroupChat starts. The page must land on the
 * groups tab with the new group at the end of the list. It must then switch to the friends tab on
 * a click and close on the back button. LocalServerRule's idleUntil waits for each asynchronous
 * result.
 */
package com.easemob.chat.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;

import com.easemob.applib.utils.Js;
import com.easemob.chat.ChatApplication;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts page of the older hybrid version: friends and groups tabs in their host. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the adapter of the first attached fragment of the given tab class, or null when no
     * such fragment is attached.
     */
    private ListAdapter rows(ContactListActivity page, Class<? extends ListFragment> tab) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return ((ListFragment) fragment).getListAdapter();
        }
        return null;
    }

    @Test
    public void groupsPageShowsMyGroupThenFriendsTabShowsFriends() {
        // The userInfo JSON with memberId 1001, together with the login flag, makes MainActivity
        // start as a logged-in user.
        PrefUtil.putString(app, "userInfo", "{\"memberId\":\"1001\"}");
        UserSession.setUserLogin(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Chat counts as ready once its password equals the member id and the nickname of 3001 has
        // loaded.
        rule.idleUntil(() -> "1001".equals(ChatApplication.getInstance().getPassword())
                && "张三".equals(ChatApplication.getInstance().getnickname("3001")));
        Js.getInstance().init(main);
        // The group count before creating a new group. The new group is later expected at index
        // before, meaning it was appended last.
        int before = Js.getInstance().getGrouplist().size();
        Js.getInstance().toBuildGoup();
        rule.idleUntil(() -> Js.getInstance().getGrouplist().size() == before + 1);

        Js.getInstance().toGroupChat();
        // toGroupChat starts the contact page from the main activity, and its intent is replayed
        // to build that page here.
        Intent open = shadowOf(main).getNextStartedActivity();
        ContactListActivity page = Robolectric.buildActivity(ContactListActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = page.findViewById(R.id.viewpage);
        // Opening from a group chat must select page 1, the groups tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page.findViewById(R.id.group).isSelected());
        assertEquals("群聊", rows(page, GroupTabFragment.class).getItem(before));

        page.findViewById(R.id.member_rl).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(page.findViewById(R.id.group).isSelected());
        assertEquals("张三", rows(page, MemberFragment.class).getItem(0));
        page.findViewById(R.id.message_title_back).performClick();
        assertTrue(page.isFinishing());
    }
}
