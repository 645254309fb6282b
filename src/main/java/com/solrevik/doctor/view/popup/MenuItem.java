/*
 * Pair of an icon resource id and a label for one popup menu row; the empty constructor leaves
 * icon 0 and text null.
 */
package com.solrevik.doctor.view.popup;

public class MenuItem {

    private int icon;
    private String text;

    public MenuItem() {
    }

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
