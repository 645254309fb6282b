package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;

import com.solrevik.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Adding peers: the search row opens the peer search. */
@RunWith(RobolectricTestRunner.class)
public class PeersManagerActivityTest {

    @Test
    public void searchRowOpensThePeerSearch() {
        PeersManagerActivity peers = Robolectric.buildActivity(PeersManagerActivity.class).setup().get();
        peers.findViewById(R.id.peer_seach_layout).performClick();
        Intent next = shadowOf(peers).getNextStartedActivity();
        assertEquals(PeerSeachFriendActivity.class.getName(), next.getComponent().getClassName());
        PeerSeachFriendActivity search = Robolectric.buildActivity(PeerSeachFriendActivity.class, next).setup().get();
        assertEquals(0, ((android.widget.ListView) search.findViewById(R.id.peer_manager_menber)).getAdapter().getCount());
    }
}
