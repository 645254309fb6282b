/*
 * Supplies the input extension plugins: the stock image picker first, then a quick-reply
 * MessagePlugin, with the same list for every conversation type.
 */
package com.solrevik.common.frame.rong;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A fresh list and fresh plugin instances are made on each call.
        List<IPluginModule> pluginModules = new ArrayList<>();

        pluginModules.add(new ImagePlugin());
        // 快速回复
        pluginModules.add(new MessagePlugin());
        return pluginModules;
    }
}
