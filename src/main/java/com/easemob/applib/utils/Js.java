package com.easemob.applib.utils;

import android.content.Context;
import android.content.Intent;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.ChatApplication;
import com.easemob.chat.ChatHXSDKHelper;
import com.easemob.chat.Constant;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.domain.User;
import com.solrevik.common.frame.rong.ConversationListActivity;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天入口：好友列表、未读数，打开会话与会话列表
 */
public class Js {
    private static final Js instance = new Js();
    private Context mContext;

    public static Js getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * 好友列表（联系人中除去申请与通知、群聊、聊天室、机器人）
     */
    public List<User> getFriendlist() {
        List<User> friends = new ArrayList<User>();
        for (User user : ((ChatHXSDKHelper) HXSDKHelper.getInstance()).getContactList().values()) {
            String name = user.getUsername();
            if (!Constant.NEW_FRIENDS_USERNAME.equals(name) && !Constant.GROUP_USERNAME.equals(name)
                    && !Constant.CHAT_ROOM.equals(name) && !Constant.CHAT_ROBOT.equals(name)) {
                friends.add(user);
            }
        }
        return friends;
    }

    /**
     * 打开会话列表
     */
    public void getHistorylist() {
        mContext.startActivity(new Intent(mContext, ConversationListActivity.class));
    }

    public int getUnreadMsgCountTotal() {
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }

    public void toChat(String userId, String name) {
        RongIM.getInstance().startPrivateChat(mContext, userId, name);
    }

    /**
     * 与客服会话
     */
    public void toServiceChat() {
        toChat(ChatApplication.mServerUser.getId(), ChatApplication.mServerUser.getName());
    }
}
