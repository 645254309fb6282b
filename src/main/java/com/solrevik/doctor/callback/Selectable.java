/*
 * Lets an object report whether it can currently be selected.
 */
package com.solrevik.doctor.callback;

public interface Selectable {
    boolean isSelectable();
}
