/*
 * Contract for reporting whether a file download produced a file or failed.
 */
package com.solrevik.common.util.image;

import java.io.File;

/**
 * 文件下载回调
 */
public interface DownloadCallback {

    void onFailure();

    void onSuccess(File file);
}
