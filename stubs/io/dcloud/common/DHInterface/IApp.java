/*
 * Stand-in for the DCloud HTML5+ runtime's running app io.dcloud.common.DHInterface.IApp: it takes
 * listeners for the host activity's system events.
 */
package io.dcloud.common.DHInterface;

public interface IApp {
    void registerSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type);
}
