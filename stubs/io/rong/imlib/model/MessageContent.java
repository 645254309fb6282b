/*
 * Stand-in for the RongCloud IMLib base io.rong.imlib.model.MessageContent: a content type encodes
 * itself to bytes and is rebuilt from them by its byte[] constructor.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
