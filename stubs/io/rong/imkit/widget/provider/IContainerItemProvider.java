/*
 * Stand-in for the RongCloud IMKit item providers io.rong.imkit.widget.provider.IContainerItemProvider.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    /** Shows one message content type in the conversation list of the conversation screen. */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<T> {
        public abstract void bindView(View view, int position, T content, UIMessage message);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
