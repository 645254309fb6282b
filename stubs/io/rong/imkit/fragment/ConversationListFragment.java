/*
 * Stand-in for the RongCloud IMKit conversation list io.rong.imkit.fragment.ConversationListFragment:
 * the connected user's conversations, latest first; a tap opens the conversation.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private final List<String> targetIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, targetIds);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This stub lists bare target ids and opens each one as a private chat titled with
                // its id. IMKit shows names, portraits and the last message.
                RongIM.getInstance().startPrivateChat(getContext(), targetIds.get(position), targetIds.get(position));
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        targetIds.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            targetIds.add(conversation.getTargetId());
        }
        adapter.notifyDataSetChanged();
    }
}
