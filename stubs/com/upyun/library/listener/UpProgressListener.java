/*
 * Stand-in for the UpYun Android SDK listener com.upyun.library.listener.UpProgressListener.
 */
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
