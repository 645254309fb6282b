/*
 * Stand-in for the Easemob chat SDK group com.easemob.chat.EMGroup, held by the in-process
 * EMGroupManager: id, name, owner and members.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Owner, members and public flag have no getters here, unlike the SDK's EMGroup.
 */
public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    private final List<String> members = new ArrayList<>();
    private final boolean isPublic;

    EMGroup(String groupId, String groupName, String owner, String[] members, boolean isPublic) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.members.add(owner);
        for (String member : members) {
            this.members.add(member);
        }
        this.isPublic = isPublic;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    boolean hasMember(String username) {
        return members.contains(username);
    }
}
