/*
 * Callback that receives the new position as an int when it changes.
 */
package com.solrevik.doctor.callback;

public interface PositionListener {
    void onPositionChanged(int position);
}
