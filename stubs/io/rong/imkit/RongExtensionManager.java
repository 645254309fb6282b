/*
 * Stand-in for the RongCloud IMKit module registry io.rong.imkit.RongExtensionManager.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain singleton with no init step, whose getExtensionModules hands out the live list itself.
 */
public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    public void registerExtensionModule(IExtensionModule module) {
        modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
