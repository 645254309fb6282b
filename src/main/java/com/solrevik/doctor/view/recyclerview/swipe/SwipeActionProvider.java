package com.solrevik.doctor.view.recyclerview.swipe;

/**
 * A row holder that reveals an action view when swiped; the swipe stops at its width.
 */
public interface SwipeActionProvider {
    float getActionWidth();
}
