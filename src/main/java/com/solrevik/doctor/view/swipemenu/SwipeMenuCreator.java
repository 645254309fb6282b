package com.solrevik.doctor.view.swipemenu;

/**
 * Fills the swipe menu of a row; called once for each row view made.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
