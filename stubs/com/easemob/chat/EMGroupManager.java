/*
 * Stand-in for the Easemob chat SDK group manager com.easemob.chat.EMGroupManager: the in-process
 * chat service keeps groups in memory, so there is nothing to load. A group is created by the
 * logged-in user, its owner; getAllGroups answers the groups that user is in.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private final List<EMGroup> groups = new ArrayList<>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }

    public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite) throws EaseMobException {
        return create(groupName, members, false);
    }

    public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired) throws EaseMobException {
        return create(groupName, members, true);
    }

    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<>();
        String user = EMChatManager.getInstance().currentUser;
        for (EMGroup group : groups) {
            if (group.hasMember(user)) {
                mine.add(group);
            }
        }
        return mine;
    }

    private synchronized EMGroup create(String groupName, String[] members, boolean isPublic) throws EaseMobException {
        String owner = EMChatManager.getInstance().currentUser;
        if (owner == null) {
            throw new EaseMobException("not logged in");
        }
        EMGroup group = new EMGroup(String.valueOf(groups.size() + 1), groupName, owner, members, isPublic);
        groups.add(group);
        return group;
    }
}
