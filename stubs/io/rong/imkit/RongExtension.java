/*
 * Stand-in for the RongCloud IMKit input panel io.rong.imkit.RongExtension: a row of plugin
 * buttons (from the registered extension modules), the page a plugin adds, and a text input with a
 * send button. No emoticons.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private final FrameLayout pluginPager;
    private final LinearLayout pluginBar;
    private final EditText inputEditText;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IExtensionClickListener extensionClickListener;
    private IPluginModule resultPlugin;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        pluginPager = new FrameLayout(context);
        pluginPager.setVisibility(GONE);
        addView(pluginPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pluginBar = new LinearLayout(context);
        addView(pluginBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout inputRow = new LinearLayout(context);
        View emoticonToggle = new View(context);
        emoticonToggle.setId(io.rong.callkit.R.id.rc_emoticon_toggle);
        inputRow.addView(emoticonToggle, new LayoutParams(0, 0));
        inputEditText = new EditText(context);
        inputEditText.setId(io.rong.callkit.R.id.rc_edit_text);
        inputRow.addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(io.rong.callkit.R.id.rc_send_toggle);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEditText.getText().toString();
                if (!TextUtils.isEmpty(text) && extensionClickListener != null) {
                    extensionClickListener.onSendToggleClick(v, text);
                    inputEditText.setText("");
                }
            }
        });
        inputRow.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the plugin buttons of every registered module for this conversation. */
    public void setConversation(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        plugins.clear();
        pluginBar.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(conversationType));
        }
        for (final IPluginModule plugin : plugins) {
            Button button = new Button(getContext());
            // Each button shows only the plugin's title, and obtainDrawable is never called,
            // unlike IMKit's grid of plugin icons with titles.
            button.setText(plugin.obtainTitle(getContext()));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(RongExtension.this.fragment, RongExtension.this);
                }
            });
            pluginBar.addView(button);
        }
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        extensionClickListener = listener;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * Empty body in this stub, which has no emoticon panel, so enable is ignored; in IMKit this
     * shows or hides the emoticon tab bar.
     */
    public void setEmoticonTabBarEnable(boolean enable) {
    }

    public void setInputBarStyle(InputBar.Style style) {
        pluginBar.setVisibility(style == InputBar.Style.STYLE_CONTAINER ? GONE : VISIBLE);
    }

    public void addPluginPager(View view) {
        pluginPager.removeAllViews();
        pluginPager.addView(view);
        pluginPager.setVisibility(VISIBLE);
    }

    public void collapseExtension() {
        pluginPager.removeAllViews();
        pluginPager.setVisibility(GONE);
    }

    /** Starts intent from the conversation fragment; its result goes to plugin.onActivityResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        resultPlugin = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (resultPlugin != null) {
            resultPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
