/*
 * Lists group names from Js.getInstance().getGrouplist() and, on a tap, hands the matching group's
 * id and name to toChat.
 */
package com.easemob.chat.activity;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.applib.utils.Js;
import com.easemob.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录群组页：我所在的群，点击进入群聊
 */
public class GroupTabFragment extends ListFragment {
    private List<EMGroup> groups;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is kept so that a tapped row index maps back to its group; names are added in
        // the same order.
        groups = Js.getInstance().getGrouplist();
        List<String> names = new ArrayList<String>();
        for (EMGroup group : groups) {
            names.add(group.getGroupName());
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        EMGroup group = groups.get(position);
        // init with the hosting activity is called before every toChat.
        Js.getInstance().init(getActivity());
        Js.getInstance().toChat(group.getGroupId(), group.getGroupName());
    }
}
