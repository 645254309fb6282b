/*
 * Stand-in for the DCloud HTML5+ runtime's running app io.dcloud.common.DHInterface.IApp: it takes
 * and lets go of listeners for the host activity's system events.
 */
package io.dcloud.common.DHInterface;

public interface IApp {
    void registerSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type);

    void unregisterSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type);
}
