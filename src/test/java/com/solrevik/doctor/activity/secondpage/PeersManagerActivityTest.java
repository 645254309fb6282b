/*
 * Tests the peer-adding screen without any server. One test clicks the search row and builds the
 * search activity from the intent it started; that activity begins with an empty member list. The
 * other test stubs the contacts provider's cursor before setup. The activity reads the contacts
 * while it is being set up, so the list is filled by the time setup returns.
 */
package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Adding peers: the phone's contacts with a number are listed; the search row opens the peer search. */
@RunWith(RobolectricTestRunner.class)
public class PeersManagerActivityTest {

    @Test
    public void searchRowOpensThePeerSearch() {
        PeersManagerActivity peers = Robolectric.buildActivity(PeersManagerActivity.class).setup().get();
        peers.findViewById(R.id.peer_seach_layout).performClick();
        Intent next = shadowOf(peers).getNextStartedActivity();
        assertEquals(PeerSeachFriendActivity.class.getName(), next.getComponent().getClassName());
        PeerSeachFriendActivity search = Robolectric.buildActivity(PeerSeachFriendActivity.class, next).setup().get();
        // No search has run yet, so the member list is empty right after setup.
        assertEquals(0, ((android.widget.ListView) search.findViewById(R.id.peer_manager_menber)).getAdapter().getCount());
    }

    @Test
    public void listsThePhonesContactsThatHaveANumber() {
        // The controller is created without running setup, so the content resolver can be stubbed
        // before the activity queries it.
        ActivityController<PeersManagerActivity> controller = Robolectric.buildActivity(PeersManagerActivity.class);
        RoboCursor contacts = new RoboCursor();
        // The columns are display name, phone number (data1), photo id and contact id, the row
        // shape of a Phone query.
        contacts.setColumnNames(Arrays.asList("display_name", "data1", "photo_id", "contact_id"));
        // The second contact's number is empty, so only the first is expected in the list: one
        // row.
        contacts.setResults(new Object[][]{{"张医生", "13900000009", 0L, 1L}, {"无号码", "", 0L, 2L}});
        shadowOf(controller.get().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        // Setup runs the contacts query against the stubbed cursor, and the list is read right
        // after with no waiting.
        PeersManagerActivity peers = controller.setup().get();
        ListView list = (ListView) peers.findViewById(R.id.peer_manager_menber);
        assertEquals(1, list.getAdapter().getCount());
        TextView phone = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.contacts_phone1);
        assertEquals("13900000009", phone.getText().toString());
    }
}
