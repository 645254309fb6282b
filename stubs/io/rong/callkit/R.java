/*
 * Stand-in for the resource ids of the RongCloud IMKit conversation screen (io.rong.callkit.R) that
 * the stand-in io.rong.imkit views carry; as a library's R in an app build, they are the app's ids.
 */
package io.rong.callkit;

public final class R {
    public static final class id {
        public static final int rc_extension = com.solrevik.doctor.R.id.rc_extension;
        public static final int rc_emoticon_toggle = com.solrevik.doctor.R.id.rc_emoticon_toggle;
        public static final int rc_edit_text = com.solrevik.doctor.R.id.rc_edit_text;
        public static final int rc_send_toggle = com.solrevik.doctor.R.id.rc_send_toggle;
    }
}
