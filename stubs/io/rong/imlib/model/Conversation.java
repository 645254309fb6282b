/*
 * Stand-in for the RongCloud IMLib model io.rong.imlib.model.Conversation.
 */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    private final String targetId;

    public Conversation(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public enum ConversationType {
        PRIVATE,
        SYSTEM;

        /** The name used in conversation URIs, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
