/*
 * Stand-in for the RongCloud IMKit conversation screen io.rong.imkit.fragment.ConversationFragment:
 * the messages of the conversation (oldest first, shown by the registered item provider of their
 * type, else as text) above the input panel (io.rong.callkit.R.id.rc_extension). The list is read
 * again on resume and, as IMKit's is, after each message sent to the conversation on screen.
 */
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private static final int HISTORY_COUNT = 100;
    private final List<Message> messages = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;
    private BaseAdapter adapter;
    private static ConversationFragment shown;

    /** rong://<package>/conversation/<type>?targetId=.. */
    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getContext());
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messages.get(position);
                IContainerItemProvider.MessageProvider provider = provider(message);
                if (provider != null) {
                    provider.onItemClick(view, position, message.getContent(), UIMessage.obtain(message));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getContext());
        extension.setId(io.rong.callkit.R.id.rc_extension);
        extension.setConversation(this, conversationType, targetId);
        extension.setExtensionClickListener(this);
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        shown = this;
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        shown = null;
    }

    /** Called by RongIM for each message sent: the conversation on screen shows it at once. */
    public static void onSent(Message message) {
        if (shown != null && shown.conversationType == message.getConversationType()
                && TextUtils.equals(shown.targetId, message.getTargetId())) {
            shown.refresh();
        }
    }

    @Override
    public void onSendToggleClick(View view, String text) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        extension.onActivityPluginResult(requestCode, resultCode, data);
        refresh();
    }

    private void refresh() {
        messages.clear();
        // This stub reads only the newest HISTORY_COUNT messages once and has no paging; IMKit
        // loads older history as the list is scrolled up.
        messages.addAll(RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, HISTORY_COUNT));
        Collections.reverse(messages);
        adapter.notifyDataSetChanged();
    }

    private static IContainerItemProvider.MessageProvider provider(Message message) {
        return RongContext.getInstance() == null ? null
                : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = provider(message);
            if (provider != null) {
                View view = provider.newView(parent.getContext(), parent);
                provider.bindView(view, position, message.getContent(), UIMessage.obtain(message));
                return view;
            }
            // Without a registered provider, this stub draws a plain line with the sender id and
            // the text, or the content class's simple name. IMKit has built-in providers for text
            // and images and shows an unsupported-message notice for unknown types.
            TextView textView = new TextView(parent.getContext());
            textView.setPadding(20, 10, 20, 10);
            textView.setText(message.getSenderUserId() + ": " + (message.getContent() instanceof TextMessage
                    ? ((TextMessage) message.getContent()).getContent()
                    : message.getContent().getClass().getSimpleName()));
            return textView;
        }
    }
}
