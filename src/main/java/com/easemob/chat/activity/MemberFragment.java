/*
 * Lists friend nicknames from ChatApplication.friendlist and, on a tap, passes the matching
 * member's id and nickname to toChat.
 */
package com.easemob.chat.activity;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.applib.utils.Js;
import com.easemob.chat.ChatApplication;
import com.solrevik.doctor.model.BasicMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录好友页：好友昵称列表，点击进入聊天
 */
public class MemberFragment extends ListFragment {
    private List<BasicMember> members;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A copy is taken so that the rows shown and the list indexed on click keep the same order
        // and length even if the shared list changes later.
        members = new ArrayList<BasicMember>(ChatApplication.friendlist);
        List<String> names = new ArrayList<String>();
        for (BasicMember member : members) {
            names.add(member.getNickName());
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        BasicMember member = members.get(position);
        // init is called with the hosting activity before each toChat.
        Js.getInstance().init(getActivity());
        Js.getInstance().toChat(member.getMemberId(), member.getNickName());
    }
}
