/*
 * Stand-in for the Easemob chat SDK group manager com.easemob.chat.EMGroupManager: the in-process
 * chat service keeps groups in memory, so there is nothing to load.
 */
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }
}
