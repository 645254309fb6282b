/*
 * Stand-in for the Easemob chat SDK manager com.easemob.chat.EMChatManager: an in-process chat
 * service; accounts live in this process only, and no message arrives from outside it, so no
 * conversation holds an unread message.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final Map<String, String> accounts = new HashMap<>();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Fails for a name that already has an account, as the server does. */
    public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
        if (accounts.containsKey(username)) {
            throw new EaseMobException("user already exist");
        }
        accounts.put(username, password);
    }

    public void login(String username, String password, EMCallBack callback) {
        boolean valid;
        synchronized (this) {
            valid = password != null && password.equals(accounts.get(username));
        }
        if (valid) {
            callback.onSuccess();
        } else {
            callback.onError(-1, "invalid user or password");
        }
    }

    /** Conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public int getUnreadMsgsCount() {
        return 0;
    }
}
