/*
 * Stand-in for the UpYun Android SDK listener com.upyun.library.listener.UpCompleteListener.
 */
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
