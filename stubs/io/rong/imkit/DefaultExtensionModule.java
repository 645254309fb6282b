/*
 * Stand-in for the RongCloud IMKit default module io.rong.imkit.DefaultExtensionModule: the image
 * plugin.
 */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        // IMKit's default module also adds a file plugin; this stub adds only the image plugin.
        plugins.add(new ImagePlugin());
        return plugins;
    }
}
