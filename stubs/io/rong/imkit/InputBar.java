/*
 * Stand-in for the RongCloud IMKit input bar styles (io.rong.imkit.InputBar.Style).
 */
package io.rong.imkit;

public class InputBar {
    public enum Style {
        /** Only the text input, no plugin buttons. */
        STYLE_CONTAINER
    }
}
