/*
 * Stand-in for the Easemob chat SDK manager com.easemob.chat.EMChatManager: an in-process chat
 * service. Accounts, the logged-in user and every message live in this process. A message sent to
 * the logged-in user arrives at once; one sent to another user waits until that user logs in.
 * Arrival is announced as the SDK does, with the broadcast getNewMessageBroadcastAction() carrying
 * "msgid" and "from". Files are "downloaded" by copying the sender's file to the local path.
 */
package com.easemob.chat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, EMMessage> messages = new LinkedHashMap<>();
    String currentUser;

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

    /** On success the user's waiting messages arrive. */
    public void login(String username, String password, EMCallBack callback) {
        List<EMMessage> waiting = new ArrayList<>();
        synchronized (this) {
            if (password == null || !password.equals(accounts.get(username))) {
                callback.onError(-1, "invalid user or password");
                return;
            }
            currentUser = username;
            for (EMMessage message : messages.values()) {
                if (username.equals(message.getTo()) && message.isUnread()) {
                    waiting.add(message);
                }
            }
        }
        callback.onSuccess();
        for (EMMessage message : waiting) {
            announce(message);
        }
    }

    public synchronized void logout() {
        currentUser = null;
    }

    /** Conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Messages to the logged-in user not yet marked read. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMMessage message : messages.values()) {
            if (message.getTo().equals(currentUser) && message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized EMMessage getMessage(String msgId) {
        return messages.get(msgId);
    }

    /** Sends as the logged-in user; the receiver gets it now if logged in, else at login. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        boolean arrives;
        synchronized (this) {
            if (currentUser == null) {
                callback.onError(-1, "not logged in");
                return;
            }
            message.from = currentUser;
            messages.put(message.getMsgId(), message);
            arrives = message.getTo().equals(currentUser);
        }
        callback.onSuccess();
        if (arrives) {
            announce(message);
        }
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + application().getPackageName();
    }

    /** Copies the file named by remoteUrl to localUrl on a worker thread. */
    public void downloadFile(final String remoteUrl, final String localUrl, Map<String, String> headers, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new FileInputStream(new File(remoteUrl));
                    OutputStream out = new FileOutputStream(new File(localUrl));
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    callback.onProgress(100, null);
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private void announce(final EMMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getNewMessageBroadcastAction());
                intent.setPackage(application().getPackageName());
                intent.putExtra("msgid", message.getMsgId());
                intent.putExtra("from", message.getFrom());
                application().sendBroadcast(intent);
            }
        });
    }

    /** The SDK is set up with the application; here it is the running one. */
    private static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
