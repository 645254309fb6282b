/*
 * Shows a peer search screen: a search field that takes focus on start and a list backed by
 * PeerFriendAdapter, with this activity as both context and item listener.
 */
package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.PeerFriendAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.view.listener.ListItemClickListener;
import com.solrevik.doctor.view.peer.PeerSearchEditText;

public class PeerSeachFriendActivity extends BaseSolrevikActivity implements View.OnClickListener,ListItemClickListener{


    private PeerSearchEditText  searchEdit;
    private ListView listView;
    private PeerFriendAdapter adapter;

    @Override
    public void initViews() {
        showTitleOnly(getString(R.string.peer_seach_member));
        setContentView(R.layout.activity_peer_seach_friend);

        listView = (ListView)findViewById(R.id.peer_manager_menber);
        adapter = new PeerFriendAdapter(this,this);

        searchEdit = (PeerSearchEditText) findViewById(R.id.peer_seach_edit_text);
        // Focus is requested so the user can type right away after arriving from the search area
        // of PeersManagerActivity.
        searchEdit.requestFocus();

    }

    @Override
    public void initData() {
        returnLayout.setOnClickListener(this);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.imgbtn_title_return:
                finish();
                break;
        }

    }

    /**
     * Listener answers for the adapter: type 5, and a null item and null text for every position.
     */
    @Override
    public int getType() {
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public String getItemText(int position) {
        return null;
    }
}
