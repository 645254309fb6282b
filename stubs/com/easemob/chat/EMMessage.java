/*
 * Stand-in for the Easemob chat SDK message com.easemob.chat.EMMessage, held by the in-process
 * EMChatManager.
 */
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {
    public enum Type {
        TXT, FILE
    }

    private final String msgId = UUID.randomUUID().toString();
    String from;
    private String to;
    private MessageBody body;
    /**
     * Fixed at true, unlike the SDK, where a message can be marked read.
     */
    private final boolean unread = true;

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage();
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }
}
