/*
 * Stand-in for the RongCloud IMLib client io.rong.imlib.RongIMClient, with an in-process message
 * store in place of the RongCloud server. A token connects as the user id it names (the stand-in's
 * token is the user id); several users may be connected in one process, the last one connected is
 * the one sending. A message sent to a connected user is stored and handed, as rebuilt from its
 * encoded bytes when its type is registered, to the receive listener on the main thread. Typing
 * status sent to a connected user reaches the typing listener, and clears after 6 s as RongCloud's does.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, RongIMClient> ONLINE = new HashMap<>();
    private static final List<Message> STORE = new ArrayList<>();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static RongIMClient current = new RongIMClient(null);
    private static OnReceiveMessageListener receiveMessageListener;
    private static TypingStatusListener typingStatusListener;

    private final String userId;

    private RongIMClient(String userId) {
        this.userId = userId;
    }

    public static RongIMClient getInstance() {
        return current;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return current;
        }
        synchronized (STORE) {
            current = new RongIMClient(token);
            ONLINE.put(token, current);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
        return current;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /** Tells targetId, when connected, that this client's user is typing a message of that type. */
    public void sendTypingStatus(final Conversation.ConversationType type, String targetId, String typingContentType) {
        if (userId == null || !ONLINE.containsKey(targetId)) {
            return;
        }
        final List<TypingMessage.TypingStatus> typing = new ArrayList<>();
        typing.add(new TypingMessage.TypingStatus(typingContentType));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (typingStatusListener != null) {
                    typingStatusListener.onTypingStatusChanged(type, userId, typing);
                }
            }
        });
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (typingStatusListener != null) {
                    typingStatusListener.onTypingStatusChanged(type, userId, new ArrayList<TypingMessage.TypingStatus>());
                }
            }
        }, 6000L);
    }

    /** This client's user goes offline; nobody is connected as the sending user until the next connect. */
    public void disconnect() {
        synchronized (STORE) {
            ONLINE.remove(userId);
            current = new RongIMClient(null);
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        TYPES.put(tag.value(), type);
    }

    public String getCurrentUserId() {
        return userId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return userId == null ? ConnectionStatusListener.ConnectionStatus.DISCONNECTED
                : ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    /** Sends as this client's user; the message must carry its sender and time already. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (userId == null) {
            callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        callback.onAttached(message);
        final Message received;
        synchronized (STORE) {
            STORE.add(message);
            received = ONLINE.containsKey(message.getTargetId()) ? receivedCopy(message) : null;
        }
        callback.onSuccess(message);
        if (received != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (receiveMessageListener != null) {
                        receiveMessageListener.onReceived(received, 0);
                    }
                }
            });
        }
    }

    /** The receiver's view of a private message: its target is the sender. */
    private static Message receivedCopy(Message sent) {
        MessageContent content = sent.getContent();
        Class<? extends MessageContent> type = TYPES.get(content.getClass().getAnnotation(MessageTag.class).value());
        if (type != null) {
            try {
                content = type.getConstructor(byte[].class).newInstance((Object) content.encode());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Message copy = Message.obtain(sent.getSenderUserId(), sent.getConversationType(), content);
        copy.setSenderUserId(sent.getSenderUserId());
        copy.setSentTime(sent.getSentTime());
        return copy;
    }

    /** Messages between this client's user and targetId, newest first, at most count. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> history = new ArrayList<>();
        synchronized (STORE) {
            for (int i = STORE.size() - 1; i >= 0 && history.size() < count; i--) {
                Message m = STORE.get(i);
                boolean mine = TextUtils.equals(m.getSenderUserId(), userId) && TextUtils.equals(m.getTargetId(), targetId);
                boolean theirs = TextUtils.equals(m.getSenderUserId(), targetId) && TextUtils.equals(m.getTargetId(), userId);
                if (m.getConversationType() == type && (mine || theirs)) {
                    history.add(m);
                }
            }
        }
        return history;
    }

    /** This client's user's conversations, the latest first. */
    public List<Conversation> getConversationList() {
        Map<String, Conversation> conversations = new LinkedHashMap<>();
        synchronized (STORE) {
            for (int i = STORE.size() - 1; i >= 0; i--) {
                Message m = STORE.get(i);
                String other = TextUtils.equals(m.getSenderUserId(), userId) ? m.getTargetId()
                        : TextUtils.equals(m.getTargetId(), userId) ? m.getSenderUserId() : null;
                if (userId != null && other != null && !conversations.containsKey(other)) {
                    conversations.put(other, new Conversation(other));
                }
            }
        }
        return new ArrayList<>(conversations.values());
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come. */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingMessage.TypingStatus> typingStatusSet);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }
}
