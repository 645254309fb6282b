/*
 * Stand-in for the DCloud HTML5+ runtime io.dcloud.common.DHInterface.ISysEventListener: a
 * listener for the system events the host activity hands on, and their types.
 */
package io.dcloud.common.DHInterface;

public interface ISysEventListener {

    boolean onExecute(SysEventType type, Object args);

    enum SysEventType {
        onActivityResult, onCreateOptionMenu, onKeyUp, onKeyLongPress
    }
}
