package com.solrevik.doctor.view.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a row of SwipeMenuListView is swiped to the left, in added order.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
