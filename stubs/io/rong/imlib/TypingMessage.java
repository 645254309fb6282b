/*
 * Stand-in for the RongCloud IMLib typing status (io.rong.imlib.TypingMessage.TypingStatus).
 */
package io.rong.imlib;

public class TypingMessage {
    public static class TypingStatus {
        private final String typingContentType;

        public TypingStatus(String typingContentType) {
            this.typingContentType = typingContentType;
        }

        public String getTypingContentType() {
            return typingContentType;
        }
    }
}
