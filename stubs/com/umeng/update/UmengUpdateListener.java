/*
 * Stand-in for the Umeng self-update SDK callback com.umeng.update.UmengUpdateListener.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
