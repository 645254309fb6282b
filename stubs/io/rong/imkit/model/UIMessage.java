/*
 * Stand-in for the RongCloud IMKit list item io.rong.imkit.model.UIMessage (the app's providers
 * read nothing from it).
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {
    private UIMessage() {
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage();
    }
}
