/*
 * Stand-in for the resource ids of the RongCloud IMKit conversation screen (io.rong.callkit.R) that
 * the stand-in io.rong.imkit views carry.
 */
package io.rong.callkit;

import android.view.View;

public final class R {
    public static final class id {
        public static final int rc_extension = View.generateViewId();
        public static final int rc_emoticon_toggle = View.generateViewId();
    }
}
