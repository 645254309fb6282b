/*
 * Plays the patient in a private conversation with the doctor. Each action reconnects the shared
 * RongIMClient as the patient, sends a message or a typing status addressed to DOCTOR, then
 * reconnects as DOCTOR, so callers find the doctor connected again afterwards. withText is a view
 * search that the chat tests use to find plugin entries and list rows by their label.
 */
package com.solrevik.common.frame.rong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** The patient's side of a private conversation with the doctor, over the RongCloud stand-in. */
public final class Patient {
    /**
     * The doctor's Rong user id; tests also save it as the RongCloud token, and list rows show it
     * as the sender prefix.
     */
    public static final String DOCTOR = "rong-1001";

    private Patient() {
    }

    /** Connects as the patient, sends, then the doctor is the sending user again. */
    public static void sends(String patient, MessageContent content) {
        // A send error fails the test through the AssertionError thrown in onError.
        connect(patient).sendMessage(message(patient, content), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                throw new AssertionError(errorCode);
            }
        });
        // Reconnects as the user the app under test runs as.
        connect(DOCTOR);
    }

    public static void types(String patient, String typingContentType) {
        // typingContentType names the message type being typed, for example "RC:TxtMsg".
        connect(patient).sendTypingStatus(Conversation.ConversationType.PRIVATE, DOCTOR, typingContentType);
        connect(DOCTOR);
    }

    public static RongIMClient connect(String userId) {
        // The user id is passed where connect takes a token, and the callbacks ignore the result;
        // callers check the status or the current user id when they need to.
        return RongIMClient.connect(userId, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private static Message message(String patient, MessageContent content) {
        // The target is DOCTOR and the sender is the patient, so the doctor's side receives the
        // message from the patient; the sent time is the current time.
        Message message = Message.obtain(DOCTOR, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(patient);
        message.setSentTime(System.currentTimeMillis());
        return message;
    }

    /** The first view under root showing the text, or null. */
    public static View withText(View root, String text) {
        // contentEquals compares the CharSequence, so styled text matches too; the search is
        // depth-first over children in order and returns the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
