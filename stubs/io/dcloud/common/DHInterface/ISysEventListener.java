/*
 * Stand-in for the DCloud HTML5+ runtime io.dcloud.common.DHInterface.ISysEventListener: only the
 * system event types the host activity hands to EntryProxy.onActivityExecute.
 */
package io.dcloud.common.DHInterface;

public interface ISysEventListener {

    enum SysEventType {
        onActivityResult, onCreateOptionMenu, onKeyUp, onKeyLongPress
    }
}
