/*
 * Stand-in for the RongCloud IMKit listener io.rong.imkit.IExtensionClickListener (send only).
 */
package io.rong.imkit;

import android.view.View;

public interface IExtensionClickListener {
    void onSendToggleClick(View view, String text);
}
