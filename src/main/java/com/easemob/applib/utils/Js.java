package com.easemob.applib.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.ChatApplication;
import com.easemob.chat.ChatHXSDKHelper;
import com.easemob.chat.Constant;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.activity.ContactListActivity;
import com.easemob.chat.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.solrevik.common.frame.rong.ConversationListActivity;
import com.solrevik.common.frame.zxing.android.CaptureActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MessageListActivity;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天入口：好友列表、群组、未读数，打开会话、会话列表、通讯录、扫码与消息列表
 */
public class Js {
    private static final String TAG = "Js";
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

    /**
     * 扫一扫
     */
    public void startCode() {
        mContext.startActivity(new Intent(mContext, CaptureActivity.class));
    }

    /**
     * 建群：当前用户为群主的私有群
     */
    public void toBuildGoup() {
        buildGroup(false);
    }

    /**
     * 建公开群
     */
    public void toBuildOpenGoup() {
        buildGroup(true);
    }

    private void buildGroup(final boolean open) {
        final String name = mContext.getString(R.string.group_chat);
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (open) {
                        EMGroupManager.getInstance().createPublicGroup(name, "", new String[0], false);
                    } else {
                        EMGroupManager.getInstance().createPrivateGroup(name, "", new String[0], true);
                    }
                } catch (EaseMobException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }).start();
    }

    public List<EMGroup> getGrouplist() {
        return EMGroupManager.getInstance().getAllGroups();
    }

    /**
     * 打开消息列表
     */
    public void getAlarmlist() {
        mContext.startActivity(new Intent(mContext, MessageListActivity.class));
    }

    /**
     * 打开通讯录（好友页）
     */
    public void getFriendlistPage() {
        mContext.startActivity(new Intent(mContext, ContactListActivity.class));
    }

    /**
     * 打开通讯录的群组页
     */
    public void toGroupChat() {
        mContext.startActivity(new Intent(mContext, ContactListActivity.class).putExtra(ContactListActivity.EXTRA_TAB, 1));
    }
}
